/*
 * Carries a group id and name through a Parcel. writeToParcel writes the id then the name, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.tencent.portfolio.mygroups;

import android.os.Parcel;
import android.os.Parcelable;

public class MyGroupsDataModel$SimpleGroupInfo implements Parcelable {
    public static final Parcelable.Creator<MyGroupsDataModel$SimpleGroupInfo> CREATOR = new MyGroupsDataModel$SimpleGroupInfo$1();
    public String mGroupId;
    public String mGroupName;

    public MyGroupsDataModel$SimpleGroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MyGroupsDataModel$SimpleGroupInfo(Parcel in) {
        this.mGroupId = in.readString();
        this.mGroupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGroupId);
        dest.writeString(this.mGroupName);
    }
}
