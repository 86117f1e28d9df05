/*
 * Parcelable creator that rebuilds TadCacheSplash objects from a Parcel and allocates typed
 * arrays; the untyped interface methods simply forward to the typed helpers.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashCacheCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createCacheSplash(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newCacheSplashArray(size);
    }

    public TadCacheSplash createCacheSplash(Parcel parcel) {
        return new TadCacheSplash(parcel);
    }

    public TadCacheSplash[] newCacheSplashArray(int size) {
        return new TadCacheSplash[size];
    }
}
