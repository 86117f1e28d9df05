/*
 * Holds spa parameters for an ad: a type code from the TYPE_ constants, an effect URL and two id
 * strings. It can be passed in a Parcel through SpaParamsCreator or serialized by Java
 * serialization.
 */
package com.tencent.adcore.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SpaParams implements Parcelable, Serializable {

    public final static int TYPE_NOT_SPA = 0;
    public final static int TYPE_SPA_EXTERNAL_LINK = 1;
    public final static int TYPE_SPA_DOWNLOAD = 2;
    public final static int TYPE_SPA_OPEN_APP = 3;

    /**
     * Meant to hold one of the TYPE_ constants, 0 to 3; nothing here checks the range, and a
     * default-constructed object has 0, TYPE_NOT_SPA.
     */
    public int spaType;
    public String spaEffectUrl;
    public String spaAid;
    public String spaPosId;

    /////////////////////////Parcelable/////////////////////////////
    public SpaParams() {
    }

    protected SpaParams(Parcel in) {
        spaType = in.readInt();
        spaEffectUrl = in.readString();
        spaAid = in.readString();
        spaPosId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, URL, aid, posId must match the Parcel constructor above.
        dest.writeInt(spaType);
        dest.writeString(spaEffectUrl);
        dest.writeString(spaAid);
        dest.writeString(spaPosId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "spaType: " + spaType +
                ", spaAid: " + spaAid +
                ", spaPosId: " + spaPosId +
                ", spaEffectUrl: " + spaEffectUrl;
    }

    public static final Creator<SpaParams> CREATOR = new SpaParamsCreator();
}
