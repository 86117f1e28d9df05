/*
 * Holds one encyclopedia entry for a stock as parsed from JSON, with snake_case keys mapped onto
 * camelCase fields, and can be passed between components as a Parcelable.
 */
package com.tencent.portfolio.stockdetails.baike;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class BaikeInfo extends TPJSONModelBase implements Parcelable {
    String id;
    String title;
    @SerializedName("media_name")
    String mediaName;
    @SerializedName("thumb_image")
    String thumbImage;
    @SerializedName("publish_time")
    String publishTime;
    String view;

    /**
     * Reads the strings in the same order that writeToParcel writes them; adding or moving a field
     * means changing both methods together.
     */
    protected BaikeInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        mediaName = in.readString();
        thumbImage = in.readString();
        publishTime = in.readString();
        view = in.readString();
    }

    public static final Creator<BaikeInfo> CREATOR = new Creator<BaikeInfo>() {
        @Override
        public BaikeInfo createFromParcel(Parcel source) {
            return new BaikeInfo(source);
        }

        @Override
        public BaikeInfo[] newArray(int size) {
            return new BaikeInfo[size];
        }
    };
    /**
     * An entry counts as empty when either its id or its title is null or empty; the other fields
     * do not affect the result.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(mediaName);
        dest.writeString(thumbImage);
        dest.writeString(publishTime);
        dest.writeString(view);
    }
}
