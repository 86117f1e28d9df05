/*
 * Turns Hong Kong ten-level order data into HandicapQueue objects, and patches a newly parsed
 * queue with entries from an older one. One parser reads a comma-separated string of
 * slash-separated triples; the other reads a JSON array of three-element arrays. Both parsers
 * replace slots with List.set in the list the new queue already holds, so they rely on
 * getHandicapData starting with one slot per level. The string parser checks hasTenLevels first
 * and returns null when the count is wrong. mergeEmptyEntries then copies an older queue's entry
 * into each slot that isEmptyEntry finds blank.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueue;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;

public class TenStallsHandicapParserUtil {

    /**
     * 解析指定的十档挂盘数据
     */
    public static HandicapQueue parseHandicapString(String dataContent, boolean isBuyOrder) {
        //十档解析
        HandicapQueue queue = new HandicapQueue();
        queue.setBuyOrder(isBuyOrder);
        List<HandicapData> list = queue.getHandicapData();

        DecimalFormat df = new DecimalFormat("#0.000");

        String[] strArray = dataContent.split(",");
        // hasTenLevels needs exactly nine commas, but String.split drops trailing empty strings.
        // For example, "1/2/3,,,,,,,,," passes with strArray of length 1, and levels 2 to 10 each
        // get a new HandicapData with nothing set.
        if (strArray != null && hasTenLevels(dataContent)) {
            for (int i = 0; i < 10; i++) {
                HandicapData data = new HandicapData();
                if (i < strArray.length) {
                    String[] array = strArray[i].split("/");
                    // A part with fewer than three slash fields still replaces its slot, using a
                    // HandicapData with nothing set.
                    if (array != null && array.length >= 3) {
                        // The middle field is divided by 1000, for example "1234" gives 1.234.
                        double percent = TPDouble.parseDouble(array[1]) / 1000;
                        data.setNumberBuySell(array[0]);
                        data.setNumberPercent(percent);
                        data.setNumberOfHanging(array[2]);
                    }
                }
                list.set(i, data);
            }
            queue.setHandicapData(list);
        } else {
            // A null result means the level count was not ten, so callers must check for null
            // before use.
            queue = null;
        }

        return queue;
    }

    public static HandicapQueue parseHandicapJsonArray(JSONArray array, boolean isBuyOrder) {
        HandicapQueue queue = new HandicapQueue();
        queue.setBuyOrder(isBuyOrder);
        List<HandicapData> list = queue.getHandicapData();

        DecimalFormat df = new DecimalFormat("#0.000");

        // Only an element that is a JSONArray of exactly three items replaces its slot; any other
        // element leaves the slot as getHandicapData supplied it. The index i is used directly, so
        // an input array longer than the list makes List.set throw IndexOutOfBoundsException.
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) != null && array.opt(i) instanceof JSONArray) {

                JSONArray subJSONArray = array.optJSONArray(i);
                if (subJSONArray.length() == 3) {
                    HandicapData data = new HandicapData();

                    double percent = TPDouble.parseDouble(subJSONArray.optString(1)) / 1000;
                    data.setNumberBuySell(subJSONArray.optString(0));
                    data.setNumberPercent(percent);
                    data.setNumberOfHanging(subJSONArray.optString(2));

                    list.set(i, data);
                }
            }
        }

        queue.setHandicapData(list);

        return queue;
    }

    public static HandicapQueue mergeEmptyEntries(HandicapQueue resultCache,
                                                  HandicapQueue oriQueue) {
        if (oriQueue != null && resultCache != null) {
            // The merge runs only when both lists hold exactly ten entries. In every other case,
            // including a null argument, resultCache is returned unchanged.
            if (oriQueue.getHandicapData().size() == 10 &&
                    resultCache.getHandicapData().size() == 10) {
                List<HandicapData> oriList = oriQueue.getHandicapData();
                List<HandicapData> list = resultCache.getHandicapData();

                for (int i = 0; i < 10; i++) {
                    if (isEmptyEntry(list.get(i))) {
                        // The older queue's HandicapData object itself goes into the new list, so
                        // both queues then share that object.
                        list.set(i, oriList.get(i));
                    }
                }
                resultCache.setHandicapData(list);
            }
        }
        return resultCache;
    }

    private static boolean isEmptyEntry(HandicapData data) {
        // A slot counts as empty only when all three fields are empty, so one non-empty field is
        // enough to keep the new entry over the older one.
        return TextUtils.isEmpty(data.getNumberBuySell())
                && TextUtils.isEmpty(data.getNumberOfHanging())
                && TextUtils.isEmpty(data.getQuotes());
    }

    public static boolean hasTenLevels(String str) {
        //十档解析
        if (str.indexOf(',') == -1) {
            return false;
        } else {
            char[] chars = str.toCharArray();
            int count = 0;
            if (chars != null) {
                for (char ch : chars) {
                    if (ch == ',') {
                        count++;
                    }
                }
            }
            // Nine commas mean ten fields: "a,b,c,d,e,f,g,h,i,j" returns true, while adding a
            // trailing comma makes ten commas and returns false.
            if (count == 9) {
                return true;
            }
            return false;
        }
    }
}
