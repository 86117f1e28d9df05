/*
 * Rebuilds AdShareInfo objects from a Parcel for AdShareInfo.CREATOR; the untyped Creator methods
 * delegate to typed helpers that return AdShareInfo.
 */
package com.tencent.adcore.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AdShareInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newShareInfoArray(size);
    }

    public AdShareInfo readFromParcel(Parcel in) {
        return new AdShareInfo(in);
    }

    /**
     * Returns an array of the requested length filled with nulls.
     */
    public AdShareInfo[] newShareInfoArray(int size) {
        return new AdShareInfo[size];
    }
}
