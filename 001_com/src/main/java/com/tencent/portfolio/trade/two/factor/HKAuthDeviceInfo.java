/*
 * Carries one second-factor device across Android parcels. Callers set the public fields directly.
 * writeToParcel flattens them, and CREATOR rebuilds the object through the protected Parcel
 * constructor, which must read in exactly the order the writer writes.
 */
package com.tencent.portfolio.trade.two.factor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one second-factor device; the parcel order is id, name, the type's
 * ordinal, then the phone code.
 */
public class HKAuthDeviceInfo implements Parcelable {
    public static final Parcelable.Creator<HKAuthDeviceInfo> CREATOR = new Parcelable.Creator<HKAuthDeviceInfo>() {
        @Override // android.os.Parcelable.Creator
        public HKAuthDeviceInfo createFromParcel(Parcel in) {
            return new HKAuthDeviceInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public HKAuthDeviceInfo[] newArray(int size) {
            return new HKAuthDeviceInfo[size];
        }
    };
    /**
     * Starts as MOBILE_PHONE in both constructors, but becomes null when the parcel held -1.
     */
    public HKAuthDeviceType deviceType;
    public String mDeviceId;
    public String mDeviceName;
    public String mPhoneCode;

    public HKAuthDeviceInfo() {
        this.deviceType = HKAuthDeviceType.MOBILE_PHONE;
    }

    protected HKAuthDeviceInfo(Parcel in) {
        this.deviceType = HKAuthDeviceType.MOBILE_PHONE;
        this.mDeviceId = in.readString();
        this.mDeviceName = in.readString();
        int tmpDeviceType = in.readInt();
        // -1 is the null sentinel. Any other int indexes values(), so 2 yields SECURITY_GUARD, and
        // an int beyond the enum throws ArrayIndexOutOfBoundsException.
        this.deviceType = tmpDeviceType == -1 ? null : HKAuthDeviceType.values()[tmpDeviceType];
        this.mPhoneCode = in.readString();
    }

    @Override // java.lang.Object
    public String toString() {
        // mPhoneCode is left out of this text.
        return "HKAuthDeviceInfo{mDeviceId='" + this.mDeviceId + "', mDeviceName='" + this.mDeviceName + "', deviceType=" + this.deviceType + '}';
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mDeviceName);
        // Storing the ordinal ties parcelled data to the enum's declaration order.
        dest.writeInt(this.deviceType == null ? -1 : this.deviceType.ordinal());
        dest.writeString(this.mPhoneCode);
    }
}
