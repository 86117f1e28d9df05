/*
 * Describes what a live player plays: either a single live url or an ordered list of recorded
 * segments, chosen by videoType. Each segment carries a url, start and end times, and a file size.
 * Both types are Parcelable and Serializable so they can be passed in Intents and Bundles.
 * getPlayUrl picks the url for the type and a segment index. isSameVideoInfo compares only types
 * and urls, never times or sizes.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class SdLiveVideoInfo implements Parcelable, Serializable, Cloneable {

    public String liveUrl;
    public SdVodVideoInfo[] vodInfos;
    /** "VideoTypeLive" for the live stream, "VideoTypeVod" for the recorded segments. */
    public String videoType;

    /**
     * Must read the fields in the same order as writeToParcel writes them: liveUrl, videoType,
     * then vodInfos.
     */
    protected SdLiveVideoInfo(Parcel in) {
        liveUrl = in.readString();
        videoType = in.readString();
        // A null array written by writeTypedArray reads back as null here.
        vodInfos = in.createTypedArray(SdVodVideoInfo.CREATOR);
    }

    public SdLiveVideoInfo() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveUrl);
        dest.writeString(videoType);
        dest.writeTypedArray(vodInfos, flags);
    }

    public boolean isVodType() {
        return "VideoTypeVod".equals(videoType);
    }

    public int getVodLength() {
        // A null array counts as length 0, which getPlayUrl and isSameVideoInfo rely on.
        return vodInfos == null ? 0 : vodInfos.length;
    }

    /** The live url, or the url of the segment at vodIndex ("" past the last one); null for an unknown type. */
    public String getPlayUrl(int vodIndex) {
        if ("VideoTypeLive".equals(videoType)) {
            return liveUrl;
        } else if (isVodType()) {
            // vodIndex must not be negative, or the array access throws. With 3 segments, index 3
            // returns "", as does an index whose entry is null.
            return vodIndex < getVodLength() && vodInfos[vodIndex] != null ? vodInfos[vodIndex].vodUrl : "";
        }
        return null;
    }

    /** The same type and the same urls (the live url, or every segment's url in order). */
    public boolean isSameVideoInfo(SdLiveVideoInfo other) {
        if (other == null || !TextUtils.equals(videoType, other.videoType)) {
            return false;
        }
        // Any type other than vod, including a null or unknown type matched on both sides, is
        // compared by liveUrl alone.
        if (!isVodType()) {
            return TextUtils.equals(liveUrl, other.liveUrl);
        }
        // Lengths go through getVodLength, so a null array and an empty array count as equal.
        if (getVodLength() != other.getVodLength()) {
            return false;
        }
        for (int i = 0; i < getVodLength(); i++) {
            String url = vodInfos[i] == null ? null : vodInfos[i].vodUrl;
            String otherUrl = other.vodInfos[i] == null ? null : other.vodInfos[i].vodUrl;
            if (!TextUtils.equals(url, otherUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray, which Parcel calls, delegate to the readInfo and
     * createInfoArray helpers.
     */
    public static final Creator<SdLiveVideoInfo> CREATOR = new Creator<SdLiveVideoInfo>() {
        public SdLiveVideoInfo readInfo(Parcel in) {
            return new SdLiveVideoInfo(in);
        }

        public SdLiveVideoInfo[] createInfoArray(int size) {
            return new SdLiveVideoInfo[size];
        }

        @Override
        public SdLiveVideoInfo createFromParcel(Parcel in) {
            return readInfo(in);
        }
        @Override
        public SdLiveVideoInfo[] newArray(int size) {
            return createInfoArray(size);
        }
    };


    /**
     * One recorded segment. Its parcel order is vodUrl, startTime, endTime, fileSize, and the
     * Parcel constructor reads the fields back in that order.
     */
    public static class SdVodVideoInfo implements Parcelable, Serializable, Cloneable {

        public String vodUrl;
        public long startTime;
        public long endTime;
        public long fileSize;

        protected SdVodVideoInfo(Parcel in) {
            vodUrl = in.readString();
            startTime = in.readLong();
            endTime = in.readLong();
            fileSize = in.readLong();
        }

        public SdVodVideoInfo() { }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vodUrl);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeLong(fileSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SdVodVideoInfo> CREATOR = new Creator<SdVodVideoInfo>() {
            public SdVodVideoInfo readInfo(Parcel in) {
                return new SdVodVideoInfo(in);
            }

            public SdVodVideoInfo[] createInfoArray(int size) {
                return new SdVodVideoInfo[size];
            }

            @Override
            public SdVodVideoInfo createFromParcel(Parcel in) {
                return readInfo(in);
            }
            @Override
            public SdVodVideoInfo[] newArray(int size) {
                return createInfoArray(size);
            }
        };
    }
}
