/*
 * Parcelable description of one broker: identity, logos, login settings, container settings, the
 * GM switch and server, maintenance and offline-dialog text, plus small yes/no helpers that test
 * "1"/"0" strings or an int. writeToParcel and CREATOR move a subset of the fields by position in
 * one shared order, and fields left out come back at their initial values. equals and hashCode use
 * the same nine fields, so two brokers that differ only in other fields, such as mWebViewUrl,
 * compare equal and hash alike. getIntroArray splits mIntro into segments.
 */
package com.tencent.portfolio.tradex.middleware.hs.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BrokerInfoData implements Parcelable {

    // 券商编号
    public String mBrokerID;
    // 券商名称
    public String mBrokerName;
    // 券商logo的地址（小）
    public String mLogoUrlSmall;
    // 券商logo的地址（小，新）
    public String mLogoUrlNewSmall;
    // 券商logo的地址（大）
    public String mLogoUrlBig;
    // 登录页面券商图标URL
    public String mLogoUrlLogin;
    // 背景颜色值
    public String mBackgroundColor;
    // 登录方式
    public String mLoginType;
    // 登录码
    public String mLoginCode;
    public String mOpenDate;
    // 客服电话
    public String mTel;
    // 券商状态
    public int mStatus;
    // 账户类型
    public int mCanBindType;
    // 是否需要默认绑定此券商，1表示默认绑定
    public int mDefaultType;
    // 券商配置信息
    public String mSignFlag;
    // H5地址
    public String mWebViewUrl;
    /**
     * needJumpWZQ and mDialogContent are not written to the parcel either, so a copy made from a
     * parcel has false and null in them.
     */
    public boolean needJumpWZQ;
    public String mDialogContent;
    public boolean mIsJumpH5 = false;
    // 交易logo
    public String mTradeLogoNormal;
    //H5页面缓存版本标识符
    public String mBuildH5Version = "";
    //券商是否运维中 1运维中
    public String mUnderMaintain = "";
    //券商是否显示协议隐私
    public String mIsShowPrivacy = "";
    //券商logo
    public String mBrokerLogo = "";
    /**
     * mContainerType and mContainerAppId default to "0" rather than "", and mContainerAppId takes
     * part in equals and hashCode.
     */
    public String mContainerType = "0";
    public String mContainerAppId = "0";    //applicationId
    public String mContainerApiUrl = "";        //Url
    public String mContainerSdkKey = "";        //Key
    public String mContainerSdkSecret = "";    //Secret
    /**
     * mGMServer, the GM ports, mCDNType, mIntro and mEmbedScreen are not parceled. After
     * unparceling they hold their initial values.
     */
    public String mContainerSdkFingerprint = "";    //证书指纹
    public String mContainerSdkVersion = "";    //版本号
    public String mOfflineContent = "";        //离线弹框内容
    public String mOfflineDownloadUrl = "";    //离线弹框跳转链接
    public String mOfflineServicePhone = "";    //离线弹框联系方式
    public String mGMSwitch = "0";            //国密开关 1-使用国密
    public String mGMServer = "";    //国密服务器域名
    public int mGMGatewayPort = -1; //网关服务器端口
    public int mGMCosignPort = -1;
    /**
     * With the "0" default, isMarginTradeMode is false and TradeMiddleCenter.getAccountMode
     * returns "0" for a found broker that never had this set.
     */
    public String mAccountMode = "0";        //保证金模式 1-使用保证金开户
    /**
     * Returned unchanged by TradeMiddleCenter.getCdnType for a found broker; since it is not
     * parceled, a broker rebuilt from a parcel yields "" there unless it is set again.
     */
    public String mCDNType = "";
    public String mDesc = "";
    // 券商介绍内容，多段内容以"|"隔开
    public String mIntro = "";
    public Boolean mEmbedScreen = false;


    /**
     * Joins a subset of fields with +, so a null field prints as the text "null".
     */
    @Override
    public String toString() {
        String strBrokerInfo = "";
        strBrokerInfo += "mBrokerID:" + mBrokerID + " mBrokerName:" + mBrokerName;
        strBrokerInfo += " mLoginType:" + mLoginType + " mLoginCode:" + mLoginCode;
        strBrokerInfo += " mOpenDate:" + mOpenDate + " mTel:" + mTel;
        strBrokerInfo += " mStatus:" + mStatus + " mCanBindType:" + mCanBindType + " mDefaultType:" + mDefaultType;
        strBrokerInfo += " mContainerAppId:" + mContainerAppId + " mGMSwitch:" + mGMSwitch + " mAccountMode:" + mAccountMode;
        return strBrokerInfo;
    }

    /**
     * 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the format that createFromParcel reads back one value at a time, so
        // both methods must change together.
        dest.writeString(this.mBrokerID);
        dest.writeString(this.mBrokerName);
        dest.writeString(this.mLogoUrlSmall);
        dest.writeString(this.mLogoUrlNewSmall);
        dest.writeString(this.mLogoUrlBig);
        dest.writeString(this.mLogoUrlLogin);
        dest.writeString(this.mBackgroundColor);
        dest.writeString(this.mLoginType);
        dest.writeString(this.mLoginCode);
        dest.writeString(this.mOpenDate);
        dest.writeString(this.mTel);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mCanBindType);
        dest.writeInt(this.mDefaultType);
        dest.writeString(this.mSignFlag);
        dest.writeString(this.mWebViewUrl);
        // The boolean goes in as an int, 1 or 0, in the slot between mWebViewUrl and
        // mTradeLogoNormal.
        if (this.mIsJumpH5){
            dest.writeInt(1);
        }else {
            dest.writeInt(0);
        }

        dest.writeString(this.mTradeLogoNormal);
        dest.writeString(this.mBuildH5Version);
        dest.writeString(this.mUnderMaintain);
        dest.writeString(this.mIsShowPrivacy);
        dest.writeString(this.mBrokerLogo);
        // mContainerType is written after mBrokerLogo; the order is the one shared with
        // createFromParcel, not the order of declaration.
        dest.writeString(this.mContainerType);
        dest.writeString(this.mContainerAppId);
        dest.writeString(this.mContainerApiUrl);
        dest.writeString(this.mContainerSdkKey);
        dest.writeString(this.mContainerSdkSecret);
        dest.writeString(this.mGMSwitch);
        dest.writeString(this.mAccountMode);
        // mDesc sits between mAccountMode and mContainerSdkFingerprint here, unlike its place
        // among the fields, and createFromParcel reads it at the same point.
        dest.writeString(this.mDesc);
        dest.writeString(this.mContainerSdkFingerprint);
        dest.writeString(this.mContainerSdkVersion);
        dest.writeString(this.mOfflineContent);
        dest.writeString(this.mOfflineDownloadUrl);
        dest.writeString(this.mOfflineServicePhone);
    }

    public static final Parcelable.Creator<BrokerInfoData> CREATOR = new Parcelable.Creator<BrokerInfoData>() {
        public BrokerInfoData createFromParcel(Parcel in) {
            // Starts from a new object, so every field not read below keeps its initial value,
            // e.g. mGMGatewayPort stays -1 and mEmbedScreen false.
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
            // Only exactly 1 gives true; any other int gives false.
            int n = in.readInt();
            if (n == 1) {
                brokerInfoData.mIsJumpH5 = true;
            } else {
                brokerInfoData.mIsJumpH5 = false;
            }

            brokerInfoData.mTradeLogoNormal = in.readString();
            brokerInfoData.mBuildH5Version = in.readString();
            brokerInfoData.mUnderMaintain = in.readString();
            brokerInfoData.mIsShowPrivacy = in.readString();
            brokerInfoData.mBrokerLogo = in.readString();
            brokerInfoData.mContainerType = in.readString();
            brokerInfoData.mContainerAppId = in.readString();
            brokerInfoData.mContainerApiUrl = in.readString();
            brokerInfoData.mContainerSdkKey = in.readString();
            brokerInfoData.mContainerSdkSecret = in.readString();
            brokerInfoData.mGMSwitch = in.readString();
            brokerInfoData.mAccountMode = in.readString();
            brokerInfoData.mDesc = in.readString();
            brokerInfoData.mContainerSdkFingerprint = in.readString();
            brokerInfoData.mContainerSdkVersion = in.readString();
            brokerInfoData.mOfflineContent = in.readString();
            brokerInfoData.mOfflineDownloadUrl = in.readString();
            brokerInfoData.mOfflineServicePhone = in.readString();

            return brokerInfoData;
        }

        // Returns size null entries, as Parcelable.Creator requires.
        public BrokerInfoData[] newArray(int size) {
            return new BrokerInfoData[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two nulls in a compared field count as a match, while null against a value does not.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BrokerInfoData.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BrokerInfoData other = (BrokerInfoData) obj;
        if (this.mBrokerID != null || other.mBrokerID != null) {
            // If either side is non-null, this side must be non-null and equal; e.g. this null vs
            // other "A" fails on the null check, and this "A" vs other null fails because
            // equals(null) is false.
            if (this.mBrokerID == null || !this.mBrokerID.equals(other.mBrokerID)) {
                return false;
            }
        }

        if (this.mBrokerName != null || other.mBrokerName != null) {
            if (this.mBrokerName == null || !this.mBrokerName.equals(other.mBrokerName)) {
                return false;
            }
        }

        if (this.mLoginType != null || other.mLoginType != null) {
            if (this.mLoginType == null || !this.mLoginType.equals(other.mLoginType)) {
                return false;
            }
        }

        if (this.mLoginCode != null || other.mLoginCode != null) {
            if (this.mLoginCode == null || !this.mLoginCode.equals(other.mLoginCode)) {
                return false;
            }
        }

        if (this.mTel != null || other.mTel != null) {
            if (this.mTel == null || !this.mTel.equals(other.mTel)) {
                return false;
            }
        }

        // mStatus, mCanBindType and mDefaultType must all match; other ints such as the GM ports
        // are ignored.
        if (this.mStatus != other.mStatus || this.mCanBindType != other.mCanBindType || this.mDefaultType != other.mDefaultType) {
            return false;
        }

        if (this.mContainerAppId != null || other.mContainerAppId != null) {
            if (this.mContainerAppId == null || !this.mContainerAppId.equals(other.mContainerAppId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals with the usual 31 multiplier, null counting as
        // 0, so equal objects hash alike; int overflow simply wraps.
        int result = mBrokerID != null ? mBrokerID.hashCode() : 0;
        result = 31 * result + (mBrokerName != null ? mBrokerName.hashCode() : 0);
        result = 31 * result + (mLoginType != null ? mLoginType.hashCode() : 0);
        result = 31 * result + (mLoginCode != null ? mLoginCode.hashCode() : 0);
        result = 31 * result + (mTel != null ? mTel.hashCode() : 0);
        result = 31 * result + mStatus;
        result = 31 * result + mCanBindType;
        result = 31 * result + mDefaultType;
        result = 31 * result + (mContainerAppId != null ? mContainerAppId.hashCode() : 0);
        return result;
    }

    // 券商运维状态  1 运维中
    public boolean isUnderMaintain() {
        // The "" default gives false, so a broker counts as under maintenance only when the value
        // is "1".
        return "1".equalsIgnoreCase(mUnderMaintain);
    }

    // 保证金模式
    public boolean isMarginTradeMode() {
        return "1".equalsIgnoreCase(mAccountMode);
    }

    //是否隐藏登录页面用户信息页协议
    public boolean isHideUserInfoAgreement() {
        // Only an exact "0" hides the agreement; the "" default, null or any other value leaves it
        // shown.
        return "0".equals(mIsShowPrivacy);
    }

    //是否默认绑定了此券商
    public boolean isDefaultBindBroker() {
        // Any value other than 1, including the 0 default, means the broker is not bound by
        // default.
        return mDefaultType == 1;
    }

    //是否使用国密环境
    public boolean isGMBroker() {
        return "1".equalsIgnoreCase(mGMSwitch);
    }

    public String[] getIntroArray() {
        // null or "" gives null rather than an empty array, so callers must check for null.
        if (TextUtils.isEmpty(mIntro)) {
            return null;
        }

        // The bar is escaped because split takes a regex in which a bare | means alternation;
        // "a|b" gives ["a","b"], and trailing empty parts are dropped, so "a|b|" also gives
        // ["a","b"].
        String[] introArray = mIntro.split("\\|");
        return introArray;
    }

}
