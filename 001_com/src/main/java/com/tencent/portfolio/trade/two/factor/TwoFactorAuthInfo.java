/*
 * Holds the state of one two-factor prompt: the candidate devices, title and body text, the id of
 * the chosen device, two flags, a validity time and a remaining-attempts count. Callers fill it
 * through setters, and setAuthDeviceList also preselects the first device. It travels as a Parcel,
 * and the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.tencent.portfolio.trade.two.factor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TwoFactorAuthInfo implements Parcelable {
    public static final Parcelable.Creator<TwoFactorAuthInfo> CREATOR = new Parcelable.Creator<TwoFactorAuthInfo>() {
        @Override // android.os.Parcelable.Creator
        public TwoFactorAuthInfo createFromParcel(Parcel in) {
            return new TwoFactorAuthInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public TwoFactorAuthInfo[] newArray(int size) {
            return new TwoFactorAuthInfo[size];
        }
    };
    /**
     * Empty after the no-arg constructor, but null if a caller sets null or the parcel held a null
     * list.
     */
    private List<HKAuthDeviceInfo> mAuthDeviceList;
    private String mAuthContentInfo;
    private int mAuthType;
    private String mAuthTitleInfo;
    /**
     * Holds a device's mDeviceId, as setAuthDeviceList shows, though the setter's parameter is
     * called selectedTitle.
     */
    private String mCurrentSelectedDevice;
    private boolean supportRetransmission;
    private boolean mShouldReturnLogin = false;
    /**
     * -1 until a caller sets it; the class itself never interprets the value.
     */
    private long validityTime = -1;
    private int remainTimes = 0;

    public TwoFactorAuthInfo() {
        this.mAuthDeviceList = new ArrayList<>();
    }

    /**
     * Booleans come back from single bytes, and any nonzero byte reads as true.
     */
    protected TwoFactorAuthInfo(Parcel in) {
        this.mAuthType = in.readInt();
        this.mAuthDeviceList = in.createTypedArrayList(HKAuthDeviceInfo.CREATOR);
        this.mAuthTitleInfo = in.readString();
        this.mAuthContentInfo = in.readString();
        this.mCurrentSelectedDevice = in.readString();
        this.mShouldReturnLogin = in.readByte() != 0;
        this.supportRetransmission = in.readByte() != 0;
        this.validityTime = in.readLong();
        this.remainTimes = in.readInt();
    }

    public int getRemainTimes() {
        return this.remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public long getValidityTime() {
        return this.validityTime;
    }

    public void setValidityTime(long validityTime) {
        this.validityTime = validityTime;
    }

    public int getAuthType() {
        return this.mAuthType;
    }

    public void setAuthType(int authType) {
        this.mAuthType = authType;
    }

    public List<HKAuthDeviceInfo> getAuthDeviceList() {
        return this.mAuthDeviceList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show here. For example,
     * devices with ids "d1" and "d2" select "d1", while a null or empty list leaves the previous
     * selection as it was.
     */
    public void setAuthDeviceList(List<HKAuthDeviceInfo> authDeviceList) {
        this.mAuthDeviceList = authDeviceList;
        if (this.mAuthDeviceList != null && this.mAuthDeviceList.size() > 0) {
            setCurrentSelectedDevice(authDeviceList.get(0).mDeviceId);
        }
    }

    public String getAuthTitleInfo() {
        return this.mAuthTitleInfo;
    }

    public void setAuthTitleInfo(String authTitleInfo) {
        this.mAuthTitleInfo = authTitleInfo;
    }

    public String getAuthContentInfo() {
        return this.mAuthContentInfo;
    }

    public void setAuthContentInfo(String authContentInfo) {
        this.mAuthContentInfo = authContentInfo;
    }

    public String getCurrentSelectedDevice() {
        return this.mCurrentSelectedDevice;
    }

    /**
     * There is no check that the id matches an entry in the device list.
     */
    public void setCurrentSelectedDevice(String selectedTitle) {
        this.mCurrentSelectedDevice = selectedTitle;
    }

    public boolean isSupportRetransmission() {
        return this.supportRetransmission;
    }

    public void setSupportRetransmission(boolean isSupport) {
        this.supportRetransmission = isSupport;
    }

    public boolean ismShouldReturnLogin() {
        return this.mShouldReturnLogin;
    }

    public void setmShouldReturnLogin(boolean mShouldReturnLogin) {
        this.mShouldReturnLogin = mShouldReturnLogin;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TwoFactorAuthInfo{mAuthType=" + this.mAuthType + ", mAuthDeviceList=" + this.mAuthDeviceList + ", mAuthTitleInfo='" + this.mAuthTitleInfo + "', mAuthContentInfo='" + this.mAuthContentInfo + "', mCurrentSelectedDevice='" + this.mCurrentSelectedDevice + "', mShouldReturnLogin=" + this.mShouldReturnLogin + ", supportRetransmission=" + this.supportRetransmission + ", validityTime=" + this.validityTime + ", remainTimes=" + this.remainTimes + '}';
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, devices, title, content, selected id, return-login flag,
        // retransmission flag, validity time, then remaining times. Adding a field means changing
        // both this method and the Parcel constructor alike.
        dest.writeInt(this.mAuthType);
        dest.writeTypedList(this.mAuthDeviceList);
        dest.writeString(this.mAuthTitleInfo);
        dest.writeString(this.mAuthContentInfo);
        dest.writeString(this.mCurrentSelectedDevice);
        dest.writeByte(this.mShouldReturnLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRetransmission ? (byte) 1 : (byte) 0);
        dest.writeLong(this.validityTime);
        dest.writeInt(this.remainTimes);
    }
}
