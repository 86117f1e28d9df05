/*
 * Parcelable creator that rebuilds TadEmptyItem objects from a Parcel and allocates typed arrays;
 * the untyped interface methods only delegate to the typed helpers.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptyItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEmptyItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEmptyItemArray(size);
    }

    public TadEmptyItem createEmptyItem(Parcel parcel) {
        return new TadEmptyItem(parcel);
    }

    public TadEmptyItem[] newEmptyItemArray(int size) {
        return new TadEmptyItem[size];
    }
}
