/*
 * Parcelable creator for SimpleGroupInfo: createFromParcel delegates to the protected Parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.tencent.portfolio.mygroups;

import android.os.Parcel;
import android.os.Parcelable;

final class MyGroupsDataModel$SimpleGroupInfo$1 implements Parcelable.Creator<MyGroupsDataModel$SimpleGroupInfo> {
    MyGroupsDataModel$SimpleGroupInfo$1() {
    }

    @Override
    public MyGroupsDataModel$SimpleGroupInfo createFromParcel(Parcel in) {
        return new MyGroupsDataModel$SimpleGroupInfo(in);
    }

    @Override
    public MyGroupsDataModel$SimpleGroupInfo[] newArray(int size) {
        return new MyGroupsDataModel$SimpleGroupInfo[size];
    }
}
