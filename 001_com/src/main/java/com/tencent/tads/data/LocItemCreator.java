/*
 * Parcelable creator that rebuilds TadLocItem objects from a Parcel and allocates typed arrays,
 * with the interface methods delegating to the typed helpers.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LocItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createLocItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newLocItemArray(size);
    }

    public TadLocItem createLocItem(Parcel parcel) {
        return new TadLocItem(parcel);
    }

    public TadLocItem[] newLocItemArray(int size) {
        return new TadLocItem[size];
    }
}
