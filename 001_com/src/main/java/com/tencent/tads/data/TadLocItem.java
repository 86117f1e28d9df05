/*
 * Describes one ad location's rotation plan, parsed from comma-separated strings: rotation
 * entries, optional names for them, two strictly increasing integer sequences, per-rotation series
 * strings and, with the longer constructor, per-segment lists of effect-time entries. The
 * constructors and setRotationNames drop empty entries, so indexes refer to the filtered arrays.
 * The series array is sized to the filtered rotations so that getSeriesAt(i) pairs with
 * rotations[i]. getServerData joins the series back into one comma string. Instances travel as a
 * Parcel or through Java serialization, and writeToParcel and the Parcel constructor must handle
 * fields in the same order.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.utility.TadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TadLocItem implements Parcelable, Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3722108114002442434L;

    // ------------------------------------------------------------------------
    public static final Creator<TadLocItem> CREATOR = new LocItemCreator();

    /**
     * Non-empty entries of the constructor's rotations argument, in input order; stays null when
     * that argument is empty. getOidArray returns the same array.
     */
    private String[] rotations;

    /**
     * Non-empty names from setRotationNames; hasPairedRotations tells whether they line up index
     * for index with rotations.
     */
    private String[] rotationNames;

    /**
     * Positive, strictly increasing values from parseOrderedSequence; null until that method gets
     * non-empty input.
     */
    private int[] orderedSequence;

    /**
     * Strictly increasing values above 1, filled by parseSequence from the constructor's
     * orderedSequence argument.
     */
    private int[] sequence;

    // 与rotations一一对应，长度不足时补null，超出时截断
    private String[] series;

    private String loc;

    private String itemId;

    private String firstPlayUoid;

    private String firstPlayServerData;

    /**
     * One inner list per ';'-separated segment of the et argument, with empty segments kept as
     * empty lists; null when et is empty.
     */
    private List<List<String>> effectTimeArrayList;

    // ------------------------------------------------------------------------
    public TadLocItem(String rotations, String orderedSequence, String series) {
        // Rotations are parsed first because the series array below is sized from the filtered
        // rotation count.
        parseRotations(rotations);
        parseSequence(orderedSequence);

        // Series is built only when there are rotations and series text; otherwise it stays null
        // and getSeriesAt returns "" for every index.
        if (!TadUtil.isEmpty(this.rotations) && !TextUtils.isEmpty(series)) {
            String[] initSeries = new String[this.rotations.length];
            String[] splitSeries = series.split(",");
            // Pads or truncates to the rotation count. With three rotations, "x" becomes [x, null,
            // null] and "x,y,z,w" becomes [x, y, z]. Inner empty items, as in "x,,z", stay as
            // empty strings, unlike in rotations.
            if (splitSeries.length < initSeries.length) {
                System.arraycopy(splitSeries, 0, initSeries, 0, splitSeries.length);
            } else if (splitSeries.length > initSeries.length) {
                System.arraycopy(splitSeries, 0, initSeries, 0, initSeries.length);
            } else {
                // Equal lengths reuse the split array directly.
                initSeries = splitSeries;
            }
            this.series = initSeries;
        }
    }

    public TadLocItem(String rotations, String orderedSequence, String series, String uoid, String sd, String et) {
        this(rotations, orderedSequence, series);
        setFirstPlayUoid(uoid);
        setFirstPlayServerData(sd);
        SLog.d("TadLocItem", "setEffectTimes, effectTimes: " + et);
        // format: "10,11;29;;11,21;;"
        if (!TextUtils.isEmpty(et)) {
            List<List<String>> effectTimeArrayList = new ArrayList<List<String>>();
            // Limit -1 keeps trailing empty segments, so "10,11;29;;11,21;;" yields six lists:
            // [10,11], [29], [], [11,21], [], [].
            String[] split = et.split(";", -1);
            if (!TadUtil.isEmpty(split)) {
                for (String arr : split) {
                    List<String> md5List = new ArrayList<String>();
                    if (!TextUtils.isEmpty(arr)) {
                        // Within a segment, empty items are skipped, so "1,,2" gives [1, 2].
                        String[] arrSplit = arr.split(",");
                        if (!TadUtil.isEmpty(arrSplit)) {
                            for (String x : arrSplit) {
                                if (!TextUtils.isEmpty(x)) {
                                    md5List.add(x);
                                }
                            }
                        }
                    }
                    // An empty segment still adds an empty list, so later segments keep their
                    // index.
                    effectTimeArrayList.add(md5List);
                }
            }
            this.effectTimeArrayList = effectTimeArrayList;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side misreads
     * every field after the change.
     */
    protected TadLocItem(Parcel in) {
        this.rotations = in.createStringArray();
        this.rotationNames = in.createStringArray();
        this.sequence = in.createIntArray();
        this.orderedSequence = in.createIntArray();
        this.series = in.createStringArray();

        this.loc = in.readString();
        this.itemId = in.readString();
        this.firstPlayUoid = in.readString();
        this.firstPlayServerData = in.readString();
        this.effectTimeArrayList = in.readArrayList(AppTadConfig.getInstance().getCurrentClassLoader());
    }

    public String[] getRotations() {
        return rotations;
    }

    public void setRotationNames(String rotationNames) {
        // Empty input returns early and keeps any names set before.
        if (TextUtils.isEmpty(rotationNames)) {
            return;
        }

        // Cleared before parsing, so a previous value never survives a non-empty call.
        this.rotationNames = null;

        // 过滤掉空的名称
        String[] names = rotationNames.split(",");
        if (!TadUtil.isEmpty(names)) {
            List<String> filterNames = new ArrayList<String>(names.length);
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    filterNames.add(name);
                }
            }

            // A new array is made only when some name was dropped; "u1,,u2" becomes [u1, u2].
            if (filterNames.size() < names.length) {
                names = filterNames.toArray(new String[filterNames.size()]);
            }
        }

        this.rotationNames = names;
    }

    private void parseRotations(String rotations) {
        // Empty input leaves rotations null, which also skips building series in the constructor.
        if (TextUtils.isEmpty(rotations)) {
            return;
        }

        String[] rots = rotations.split(",");
        if (!TadUtil.isEmpty(rots)) {
            List<String> filterRots = new ArrayList<String>(rots.length);
            for (String rot : rots) {
                if (!TextUtils.isEmpty(rot)) {
                    filterRots.add(rot);
                }
            }

            // Same filtering as setRotationNames: "a,,b" becomes [a, b], so rotation indexes count
            // only non-empty entries.
            if (filterRots.size() < rots.length) {
                rots = filterRots.toArray(new String[filterRots.size()]);
            }
        }

        this.rotations = rots;
    }

    // 只保留严格递增且大于1的数值
    private void parseSequence(String sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }

        String[] seqs = sequence.split(",");
        if (seqs == null || seqs.length == 0) {
            return;
        }

        int[] arr = new int[seqs.length];
        int count = 0;
        // Starting at 1 means the first kept value must be at least 2, and each later value must
        // exceed the last kept one. For example, "1,3,2,5,5,7" keeps 3, 5 and 7.
        int threshold = 1;
        int num;
        for (String seq : seqs) {
            if (seq != null) {
                seq = seq.trim();
            }
            if (TadUtil.isNumeric(seq)) {
                num = Integer.parseInt(seq);
                if (num > threshold) {
                    arr[count++] = num;
                    threshold = num;
                }
            }
        }

        // When nothing qualifies, sequence is left unchanged, which is null when called from the
        // constructor.
        if (count == 0) {
            return;
        }
        // If every entry qualified, arr is already full and is used as is; otherwise it is cut
        // down to count.
        if (count == seqs.length) {
            this.sequence = arr;
            return;
        }

        int[] targetArr = new int[count];
        System.arraycopy(arr, 0, targetArr, 0, count);

        this.sequence = targetArr;
    }

    // 只保留严格递增的正数
    public void parseOrderedSequence(String orderedSequence) {
        if (TextUtils.isEmpty(orderedSequence)) {
            return;
        }

        String[] seqs = orderedSequence.split(",");
        if (TadUtil.isEmpty(seqs)) {
            return;
        }

        List<Integer> arr = new ArrayList<Integer>();

        // Threshold 0 accepts any positive first value, so "0,2,1,4" keeps 2 and 4.
        int threshold = 0;
        int num;
        for (String seq : seqs) {
            if (!TextUtils.isEmpty(seq)) {
                seq = seq.trim();
                if (TadUtil.isNumeric(seq)) {
                    num = Integer.parseInt(seq);
                    if (num > threshold) {
                        arr.add(num);
                        threshold = num;
                    }
                }
            }
        }

        // Unlike parseSequence, input with no qualifying value still replaces orderedSequence with
        // an empty array.
        this.orderedSequence = new int[arr.size()];
        for (int i = 0; i < this.orderedSequence.length; ++i) {
            this.orderedSequence[i] = arr.get(i);
        }
    }

    /**
     * Lengths are compared after empty entries were dropped from both arrays. rotations[i] and
     * rotationNames[i] can be read together only when this returns true.
     */
    public boolean hasPairedRotations() {
        return this.rotations != null && this.rotationNames != null
                && this.rotations.length == this.rotationNames.length;
    }

    public String[] getRotationNames() {
        return this.rotationNames;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLocation() {
        return loc;
    }

    public void setLocation(String location) {
        this.loc = location;
    }

    public List<List<String>> getEffectTimeArrayList() {
        return effectTimeArrayList;
    }

    /**
     * Returns the very same list as getEffectTimeArrayList.
     */
    public List<List<String>> getOrderEffectTimeArrayList() {
        return effectTimeArrayList;
    }

    /**
     * Alias of getRotations, just as getUoidArray returns rotationNames.
     */
    public String[] getOidArray() {
        return rotations;
    }

    public String[] getUoidArray() {
        return rotationNames;
    }

    /**
     * Same field as getLocation and setLocation.
     */
    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    // 请求的itemID即请求ID
    public String getRequestId() {
        return itemId;
    }

    // 位置的透传数据：各轮次的server_data按原格式以逗号连接
    public String getServerData() {
        // A null series, from no rotations or no series text, gives an empty string.
        if (series == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Goes through getSeriesAt so that null or empty entries print as nothing, keeping one
        // slot per rotation: [x, null, z] becomes "x,,z".
        for (int i = 0; i < series.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(getSeriesAt(i));
        }
        return builder.toString();
    }

    /**
     * The index is expected to be non-negative. An index at or past the end, a null series or an
     * empty entry all give "".
     */
    public String getSeriesAt(int index) {
        if (this.series == null) {
            return "";
        }

        if (index >= this.series.length) {
            return "";
        }

        if (TextUtils.isEmpty(this.series[index])) {
            return "";
        }

        return this.series[index];
    }

    public String getFirstPlayUoid() {
        return firstPlayUoid;
    }

    public void setFirstPlayUoid(String firstPlayUoid) {
        this.firstPlayUoid = firstPlayUoid;
    }

    public String getFirstPlayServerData() {
        return firstPlayServerData;
    }

    public void setFirstPlayServerData(String firstPlayServerData) {
        this.firstPlayServerData = firstPlayServerData;
    }

    @Override
    public String toString() {
        // Log form covering location, item id, rotations, sequence, series and first-play fields;
        // rotationNames, orderedSequence and effect times are left out.
        StringBuilder builder = new StringBuilder();
        builder.append(loc).append(",").append(itemId);
        builder.append(",rot:").append(Arrays.toString(rotations));
        builder.append(",seq:").append(Arrays.toString(sequence));
        builder.append(",ser:").append(Arrays.toString(series));
        builder.append(",firstPlayUoid:").append(firstPlayUoid);
        builder.append(",firstPlayServerData:").append(firstPlayServerData);
        return builder.toString();
    }

    // ------------------------------------------------------------------------
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the Parcel constructor; a new field must go at the same
        // position on both sides.
        dest.writeStringArray(this.rotations);
        dest.writeStringArray(this.rotationNames);
        dest.writeIntArray(this.sequence);
        dest.writeIntArray(this.orderedSequence);
        dest.writeStringArray(this.series);

        dest.writeString(this.loc);
        dest.writeString(this.itemId);
        dest.writeString(this.firstPlayUoid);
        dest.writeString(this.firstPlayServerData);
        dest.writeList(this.effectTimeArrayList);
    }
}
