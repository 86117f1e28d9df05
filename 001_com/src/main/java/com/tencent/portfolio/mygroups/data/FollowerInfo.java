/*
 * Carries one follower's id, type, name, image and description, plus a click flag. It can be
 * passed between components as a Parcelable or a Serializable.
 */
package com.tencent.portfolio.mygroups.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FollowerInfo implements Parcelable, Serializable {
    public static final Parcelable.Creator<FollowerInfo> CREATOR = new Parcelable.Creator<FollowerInfo>() {

        @Override // android.os.Parcelable.Creator
        public FollowerInfo createFromParcel(Parcel source) {
            return new FollowerInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public FollowerInfo[] newArray(int size) {
            return new FollowerInfo[size];
        }
    };
    private static final long serialVersionUID = 1855735474824127173L;
    public String mFollowerDesc;
    public String mFollowerHImg;
    public String mFollowerId;
    public String mFollowerName;
    public String mFollowerType;
    public boolean mIsClicked;

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public FollowerInfo() {
    }

    /**
     * Reads id, type, name and image in the same order writeToParcel writes them. mFollowerDesc
     * and mIsClicked are not part of the parcel, so they come back as null and false.
     */
    protected FollowerInfo(Parcel in) {
        this.mFollowerId = in.readString();
        this.mFollowerType = in.readString();
        this.mFollowerName = in.readString();
        this.mFollowerHImg = in.readString();
    }

    /**
     * This order must match the Parcel constructor above. Reordering either side would put each
     * string into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFollowerId);
        dest.writeString(this.mFollowerType);
        dest.writeString(this.mFollowerName);
        dest.writeString(this.mFollowerHImg);
    }
}
