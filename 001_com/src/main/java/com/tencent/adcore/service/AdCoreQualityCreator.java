/*
 * Rebuilds AdCoreQuality objects from a Parcel for Android's Parcelable machinery; the two
 * interface methods delegate to the typed helpers below.
 */
package com.tencent.adcore.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AdCoreQualityCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return createQuality(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newQualityArray(i);
    }

    /**
     * Reads the fields in a fixed order: the int index, three longs, then the name. The parcel
     * must have been written with the same order and types, or every later field is misread.
     */
    public AdCoreQuality createQuality(Parcel parcel) {
        AdCoreQuality adCoreQuality = new AdCoreQuality();
        adCoreQuality.index = parcel.readInt();
        adCoreQuality.loadDelaySeconds = parcel.readLong();
        adCoreQuality.lpLoadDuration = parcel.readLong();
        adCoreQuality.lpStayDuration = parcel.readLong();
        adCoreQuality.name = parcel.readString();
        return adCoreQuality;
    }

    public AdCoreQuality[] newQualityArray(int i) {
        return new AdCoreQuality[i];
    }
}
