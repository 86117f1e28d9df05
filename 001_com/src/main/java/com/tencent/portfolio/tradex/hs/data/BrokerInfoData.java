/*
 * Describes one broker: identity, logo URLs, colour, login settings, status ints, H5 and container
 * access settings, a maintenance flag and offline contact content. It passes between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must move the same 30
 * values in the same order, with mIsJumpH5 carried as an int. equals and hashCode both look at the
 * same 14 fields, so two instances that differ only in, say, mOpenDate or the offline fields count
 * as the same broker in sets and maps.
 */
package com.tencent.portfolio.tradex.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BrokerInfoData implements Parcelable {

    public String mBrokerID;          // 券商id
    public String mBrokerName;        // 券商名称
    public String mLogoUrlSmall;      // 下载中心小logo图片url地址
    public String mLogoUrlNewSmall;   // 下载中心小logo图片url地址
    public String mLogoUrlBig;        // 下载中心大logo图片url地址
    public String mLogoUrlLogin;      // 券商登录页面background logo图片url地址
    public String mBackgroundColor;   // 券商定制色
    public String mLoginType;         // 登录类型
    public String mLoginCode;         // 登录券商code
    public String mOpenDate;          //开户时间
    public String mTel;               //客服电话
    public int mStatus;               //券商状态
    public int mCanBindType;          //是否允许绑定
    public int mDefaultType;          //券商是否为默认券商
    public String mSignFlag;
    public String mWebViewUrl;
    /**
     * Starts false; in the parcel it travels as 1 for true and 0 for false.
     */
    public boolean mIsJumpH5 = false; // 是否跳转h5

    public String mTradeLogoNormal; //交易内页正常态logo

    /**
     * The string fields from here on start as "" (mContainerType and mContainerAppId as "0"),
     * while the string fields above start as null.
     */
    public String mBuildH5Version = ""; //h5默认版本号
    public String mUnderMaintain = "";  //券商系统维护状态，1表示维护中，其他状态视为正常
    public String mContainerType = "0"; //券商服务接入类型
    public String mContainerAppId = "0";   //交易容器接入时appId
    public String mContainerApiUrl = "";   //交易容器接入时后台域名
    public String mContainerSdkKey = "";   //交易容器接入时sdkKey
    public String mContainerSdkSecret = "";//交易容器接入时sdkSecret
    public String mContainerSdkFingerprint = "";//交易容器接入时指纹
    public String mContainerSdkVersion = "";    //交易容器接入时可以接入的sdk版本
    public String mOfflineContent = "";         //离线内容展示
    public String mOfflineDownloadUrl = "";     //离线内容下载链接
    public String mOfflineServicePhone = "";    //离线服务电话

    /**
     * Lists only a subset of fields for logging. It skips mLogoUrlNewSmall, mSignFlag, mWebViewUrl
     * and mIsJumpH5, and every field from mTradeLogoNormal onward except mContainerAppId.
     */
    @Override
    public String toString() {
        String msg = "mBrokerID:" + mBrokerID +
                " mBrokerName:" + mBrokerName +
                " mLogoUrlSmall:" + mLogoUrlSmall +
                " mLogoUrlBig:" + mLogoUrlBig +
                " mLogoUrlLogin:" + mLogoUrlLogin +
                " mBackgroundColor:" + mBackgroundColor +
                " mLoginType:" + mLoginType +
                " mLoginCode:" + mLoginCode +
                " mOpenDate:" + mOpenDate +
                " mTel:" + mTel +
                " mStatus:" + mStatus +
                " mCanBindType:" + mCanBindType +
                " mDefaultType:" + mDefaultType +
                " mContainerAppId:" + mContainerAppId;
        return msg;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Only writeInt is used for the flag, so the boolean is encoded as 1 or 0 by hand.
        if (mIsJumpH5) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mTradeLogoNormal);
        dest.writeString(mBuildH5Version);
        dest.writeString(mUnderMaintain);
        dest.writeString(mContainerType);
        dest.writeString(mContainerAppId);
        dest.writeString(mContainerApiUrl);
        dest.writeString(mContainerSdkKey);
        dest.writeString(mContainerSdkSecret);
        dest.writeString(mContainerSdkFingerprint);
        dest.writeString(mContainerSdkVersion);
        dest.writeString(mOfflineContent);
        dest.writeString(mOfflineDownloadUrl);
        dest.writeString(mOfflineServicePhone);
    }

    /**
     * Android uses this CREATOR to rebuild instances. It starts from the no-arg defaults and
     * overwrites every parcelled field, so a string written as null is read back as null even
     * where the default was "".
     */
    public static final Creator<BrokerInfoData> CREATOR = new Creator<BrokerInfoData>() {
        public BrokerInfoData createFromParcel(Parcel in) {
            BrokerInfoData brokerInfoData = new BrokerInfoData();
            brokerInfoData.mBrokerID = in.readString();
            brokerInfoData.mBrokerName = in.readString();
            brokerInfoData.mLogoUrlSmall = in.readString();
            brokerInfoData.mLogoUrlNewSmall = in.readString();
            brokerInfoData.mLogoUrlBig = in.readString();
            brokerInfoData.mLogoUrlLogin = in.readString();
            brokerInfoData.mBackgroundColor = in.readString();
            brokerInfoData.mLoginType = in.readString();
            brokerInfoData.mLoginCode = in.readString();
            brokerInfoData.mOpenDate = in.readString();
            brokerInfoData.mTel = in.readString();
            brokerInfoData.mStatus = in.readInt();
            brokerInfoData.mCanBindType = in.readInt();
            brokerInfoData.mDefaultType = in.readInt();
            brokerInfoData.mSignFlag = in.readString();
            brokerInfoData.mWebViewUrl = in.readString();
            // Only the value 1 restores true; 0 or anything else gives false.
            if (in.readInt() == 1) {
                brokerInfoData.mIsJumpH5 = true;
            } else {
                brokerInfoData.mIsJumpH5 = false;
            }
            brokerInfoData.mTradeLogoNormal = in.readString();
            brokerInfoData.mBuildH5Version = in.readString();
            brokerInfoData.mUnderMaintain = in.readString();
            brokerInfoData.mContainerType = in.readString();
            brokerInfoData.mContainerAppId = in.readString();
            brokerInfoData.mContainerApiUrl = in.readString();
            brokerInfoData.mContainerSdkKey = in.readString();
            brokerInfoData.mContainerSdkSecret = in.readString();
            brokerInfoData.mContainerSdkFingerprint = in.readString();
            brokerInfoData.mContainerSdkVersion = in.readString();
            brokerInfoData.mOfflineContent = in.readString();
            brokerInfoData.mOfflineDownloadUrl = in.readString();
            brokerInfoData.mOfflineServicePhone = in.readString();
            return brokerInfoData;
        }

        public BrokerInfoData[] newArray(int size) {
            return new BrokerInfoData[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; null and any other runtime class, subclasses
        // included, are not.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BrokerInfoData other = (BrokerInfoData) obj;
        // Each String field is compared null-safely: both null counts as equal, one null as
        // unequal, and otherwise String.equals decides.
        if (mBrokerID == null) {
            if (other.mBrokerID != null) {
                return false;
            }
        } else if (!mBrokerID.equals(other.mBrokerID)) {
            return false;
        }
        if (mBrokerName == null) {
            if (other.mBrokerName != null) {
                return false;
            }
        } else if (!mBrokerName.equals(other.mBrokerName))
            return false;
        if (mLogoUrlSmall == null) {
            if (other.mLogoUrlSmall != null) {
                return false;
            }
        } else if (!mLogoUrlSmall.equals(other.mLogoUrlSmall))
            return false;
        if (mLogoUrlNewSmall == null) {
            if (other.mLogoUrlNewSmall != null) {
                return false;
            }
        } else if (!mLogoUrlNewSmall.equals(other.mLogoUrlNewSmall))
            return false;
        if (mLogoUrlBig == null) {
            if (other.mLogoUrlBig != null) {
                return false;
            }
        } else if (!mLogoUrlBig.equals(other.mLogoUrlBig))
            return false;
        if (mLogoUrlLogin == null) {
            if (other.mLogoUrlLogin != null) {
                return false;
            }
        } else if (!mLogoUrlLogin.equals(other.mLogoUrlLogin))
            return false;
        if (mBackgroundColor == null) {
            if (other.mBackgroundColor != null) {
                return false;
            }
        } else if (!mBackgroundColor.equals(other.mBackgroundColor))
            return false;
        if (mLoginType == null) {
            if (other.mLoginType != null) {
                return false;
            }
        } else if (!mLoginType.equals(other.mLoginType))
            return false;
        if (mLoginCode == null) {
            if (other.mLoginCode != null) {
                return false;
            }
        } else if (!mLoginCode.equals(other.mLoginCode))
            return false;
        if (mTel == null) {
            if (other.mTel != null) {
                return false;
            }
        } else if (!mTel.equals(other.mTel))
            return false;
        // The three ints compare by value. mOpenDate, mSignFlag, mWebViewUrl and mIsJumpH5 are
        // never compared, nor are mTradeLogoNormal and the later fields other than
        // mContainerAppId.
        if (mStatus != other.mStatus)
            return false;
        if (mCanBindType != other.mCanBindType)
            return false;
        if (mDefaultType != other.mDefaultType)
            return false;
        if (mContainerAppId == null) {
            if (other.mContainerAppId != null) {
                return false;
            }
        } else if (!mContainerAppId.equals(other.mContainerAppId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same 14 fields that equals compares, with the ints boxed into the array, so
        // equal objects get equal hashes; Arrays.hashCode treats null entries as 0.
        return Arrays.hashCode(new Object[] {mBrokerID, mBrokerName, mLogoUrlSmall, mLogoUrlNewSmall,
                mLogoUrlBig, mLogoUrlLogin, mBackgroundColor, mLoginType, mLoginCode, mTel,
                mStatus, mCanBindType, mDefaultType, mContainerAppId});
    }

    //系统是否处于维护中
    public boolean isUnderMaintain() {
        // A null mUnderMaintain, possible after unparceling a null, also counts as not under
        // maintenance.
        if ("1".equalsIgnoreCase(mUnderMaintain)) {
            return true;
        }
        return false;
    }
}
