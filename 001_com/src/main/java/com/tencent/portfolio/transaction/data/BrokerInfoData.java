/*
 * Describes one broker and can be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR move the same 19 fields in the same order, carrying the boolean as an int. equals
 * and hashCode use 13 of those fields and leave out the open date, sign flag, WebView URL, jump
 * flag, trade logo and H5 version, so two brokers differing only in those count as equal.
 */
package com.tencent.portfolio.transaction.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 券商信息类
 */
public class BrokerInfoData implements Parcelable {
    public String mBrokerID;
    public String mBrokerName;
    public String mLogoUrlSmall;
    public String mLogoUrlNewSmall;
    public String mLogoUrlBig;
    public String mLogoUrlLogin;
    public String mBackgroundColor;
    public String mLoginType;
    public String mLoginCode;
    public String mOpenDate;
    public String mTel;
    public int mStatus;
    public int mCanBindType;
    public int mDefaultType;
    public String mSignFlag;   //签约账户标志位
    public String mWebViewUrl;  //webview入口地址
    // 默认false走原生，true走H5
    public boolean mIsJumpH5 = false;
    public String mBuildH5Version = "";
    // 交易tab logo
    public String mTradeLogoNormal;

    @Override
    public String toString() {
        // Prints 13 fields; the new small logo, sign flag, WebView URL, jump flag, trade logo and
        // H5 version do not appear.
        String string = "";
        string += "mBrokerID:" + mBrokerID;
        string += " mBrokerName:" + mBrokerName;
        string += " mLogoUrlSmall:" + mLogoUrlSmall;
        string += " mLogoUrlBig:" + mLogoUrlBig;
        string += " mLogoUrlLogin:" + mLogoUrlLogin;
        string += " mBackgroundColor:" + mBackgroundColor;
        string += " mLoginType:" + mLoginType;
        string += " mLoginCode:" + mLoginCode;
        string += " mOpenDate:" + mOpenDate;
        string += " mTel:" + mTel;
        string += " mStatus:" + mStatus;
        string += " mCanBindType:" + mCanBindType;
        string += " mDefaultType:" + mDefaultType;
        return string;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR field for field; adding or moving a
        // field on one side only would push every later read onto the wrong value.
        dest.writeString(mBrokerID);
        dest.writeString(mBrokerName);
        dest.writeString(mLogoUrlSmall);
        dest.writeString(mLogoUrlNewSmall);
        dest.writeString(mLogoUrlBig);
        dest.writeString(mLogoUrlLogin);
        dest.writeString(mBackgroundColor);
        dest.writeString(mLoginType);
        dest.writeString(mLoginCode);
        dest.writeString(mOpenDate);
        dest.writeString(mTel);
        dest.writeInt(mStatus);
        dest.writeInt(mCanBindType);
        dest.writeInt(mDefaultType);
        dest.writeString(mSignFlag);
        dest.writeString(mWebViewUrl);
        // Written as 1 or 0 because the boolean is carried as an int; CREATOR turns 1 back into
        // true.
        if (mIsJumpH5) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mTradeLogoNormal);
        dest.writeString(mBuildH5Version);
    }

    public static final Creator<BrokerInfoData> CREATOR = new Creator<BrokerInfoData>() {
        @Override
        public BrokerInfoData createFromParcel(Parcel source) {
            // Starts from the default constructor and then overwrites every field from the parcel,
            // so field initialisers such as the empty H5 version give way to whatever was written.
            BrokerInfoData brokerInfoData = new BrokerInfoData();
            brokerInfoData.mBrokerID = source.readString();
            brokerInfoData.mBrokerName = source.readString();
            brokerInfoData.mLogoUrlSmall = source.readString();
            brokerInfoData.mLogoUrlNewSmall = source.readString();
            brokerInfoData.mLogoUrlBig = source.readString();
            brokerInfoData.mLogoUrlLogin = source.readString();
            brokerInfoData.mBackgroundColor = source.readString();
            brokerInfoData.mLoginType = source.readString();
            brokerInfoData.mLoginCode = source.readString();
            brokerInfoData.mOpenDate = source.readString();
            brokerInfoData.mTel = source.readString();
            brokerInfoData.mStatus = source.readInt();
            brokerInfoData.mCanBindType = source.readInt();
            brokerInfoData.mDefaultType = source.readInt();
            brokerInfoData.mSignFlag = source.readString();
            brokerInfoData.mWebViewUrl = source.readString();
            // Only 1 reads as true; 0, as written for false, and any other value read as false.
            int i = source.readInt();
            if (i == 1) {
                brokerInfoData.mIsJumpH5 = true;
            } else {
                brokerInfoData.mIsJumpH5 = false;
            }
            brokerInfoData.mTradeLogoNormal = source.readString();
            brokerInfoData.mBuildH5Version = source.readString();
            return brokerInfoData;
        }

        @Override
        public BrokerInfoData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BrokerInfoData[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // BrokerInfoData.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        BrokerInfoData target = (BrokerInfoData) obj;

        // Each string field matches when both sides are null or equals holds; one null and one
        // non-null returns false. For example null with null passes, while "A" with null fails.
        if (this.mBrokerID == null && target.mBrokerID == null) {

        } else {
            if (mBrokerID == null || !mBrokerID.equals(target.mBrokerID)) {
                return false;
            }
        }
        if (this.mBrokerName == null && target.mBrokerName == null) {

        } else {
            if (mBrokerName == null || !mBrokerName.equals(target.mBrokerName)) {
                return false;
            }
        }
        if (this.mLogoUrlSmall == null && target.mLogoUrlSmall == null) {

        } else {
            if (mLogoUrlSmall == null || !mLogoUrlSmall.equals(target.mLogoUrlSmall)) {
                return false;
            }
        }
        if (this.mLogoUrlNewSmall == null && target.mLogoUrlNewSmall == null) {

        } else {
            if (mLogoUrlNewSmall == null || !mLogoUrlNewSmall.equals(target.mLogoUrlNewSmall)) {
                return false;
            }
        }
        if (this.mLogoUrlBig == null && target.mLogoUrlBig == null) {

        } else {
            if (mLogoUrlBig == null || !mLogoUrlBig.equals(target.mLogoUrlBig)) {
                return false;
            }
        }
        if (this.mLogoUrlLogin == null && target.mLogoUrlLogin == null) {

        } else {
            if (mLogoUrlLogin == null || !mLogoUrlLogin.equals(target.mLogoUrlLogin)) {
                return false;
            }
        }
        if (this.mBackgroundColor == null && target.mBackgroundColor == null) {

        } else {
            if (mBackgroundColor == null || !mBackgroundColor.equals(target.mBackgroundColor)) {
                return false;
            }
        }
        if (this.mLoginType == null && target.mLoginType == null) {

        } else {
            if (mLoginType == null || !mLoginType.equals(target.mLoginType)) {
                return false;
            }
        }
        if (this.mLoginCode == null && target.mLoginCode == null) {

        } else {
            if (mLoginCode == null || !mLoginCode.equals(target.mLoginCode)) {
                return false;
            }
        }
        if (this.mTel == null && target.mTel == null) {

        } else {
            if (mTel == null || !mTel.equals(target.mTel)) {
                return false;
            }
        }
        // Reached only after all ten string fields match; the three int fields then decide the
        // result.
        if (mStatus == target.mStatus &&
                mCanBindType == target.mCanBindType &&
                mDefaultType == target.mDefaultType) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same fields as equals, so equal brokers hash alike.
     */
    @Override
    public int hashCode() {
        // The three ints are boxed into the array, and Arrays.hashCode counts each null entry as
        // 0, which fits equals treating two nulls as a match.
        return Arrays.hashCode(new Object[] {mBrokerID, mBrokerName, mLogoUrlSmall, mLogoUrlNewSmall,
                mLogoUrlBig, mLogoUrlLogin, mBackgroundColor, mLoginType, mLoginCode, mTel,
                mStatus, mCanBindType, mDefaultType});
    }
}
