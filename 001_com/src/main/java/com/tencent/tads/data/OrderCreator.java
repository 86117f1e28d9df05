/*
 * Parcelable creator for TadOrder; the typed helpers declare TadPojo, but the objects and arrays
 * built are TadOrder at runtime.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createOrder(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newOrderArray(size);
    }

    public TadPojo createOrder(Parcel parcel) {
        return new TadOrder(parcel);
    }

    public TadPojo[] newOrderArray(int size) {
        return new TadOrder[size];
    }
}
