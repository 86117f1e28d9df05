/*
 * Rebuilds SpaParams objects from a Parcel for SpaParams.CREATOR, with the untyped Creator methods
 * delegating to typed helpers.
 */
package com.tencent.adcore.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SpaParamsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSpaParamsArray(size);
    }

    public SpaParams readFromParcel(Parcel in) {
        return new SpaParams(in);
    }

    /**
     * Returns an array of the given length filled with nulls.
     */
    public SpaParams[] newSpaParamsArray(int size) {
        return new SpaParams[size];
    }
}
