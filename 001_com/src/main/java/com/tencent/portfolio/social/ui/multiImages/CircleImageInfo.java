package com.tencent.portfolio.social.ui.multiImages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cirlce file stored in the sd card local image information.
 */
public class CircleImageInfo implements Parcelable {
    public long time;
    public String url;

    /**
     * Circle image storage
     *
     * @param time File modification time, according to modification time to sort the image.
     * @param url  Image path
     */
    public CircleImageInfo(long time, String url) {
        this.time = time;
        this.url = url;
    }


    /**
     * Fields are read in the same order writeToParcel writes them: time, then url.
     */
    protected CircleImageInfo(Parcel in) {
        time = in.readLong();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleImageInfo> CREATOR = new Creator<CircleImageInfo>() {
        @Override
        public CircleImageInfo createFromParcel(Parcel in) {
            return new CircleImageInfo(in);
        }

        @Override
        public CircleImageInfo[] newArray(int size) {
            return new CircleImageInfo[size];
        }
    };
}
