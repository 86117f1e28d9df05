/*
 * Carries one broker entry and turns it into the shared BrokerInfoData model through toBrokerInfo,
 * while getIntroArray splits the pipe-separated intro text for display. It is Serializable, so an
 * instance can be stored or passed as a whole.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import android.text.TextUtils;

import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

import java.io.Serializable;

public class AccountQsData implements Serializable{
    public String brokerId; // 券商ID
    public String name; // 券商名称
    public String tradeLogo; // 券商Logo
    public String newLogo; // 券商Logo
    public String entryUrl; // 跳转H5的url
    public boolean isJumpH5;// 是否为外部跳转
    public boolean isDefault; // 是否默认
    public String status; // 券商状态：0:禁用 1：启用
    public boolean underMaintain;// 券商维护状态 0:正常 1:维护
    public String desc; // 券商地址等描述信息
    public String commission; // 券商招行列表描述
    public String intro; // 券商推荐描述
    public boolean supportAutoGetTel;  // 是否支持自动获取手机号
    //实人认证base64素材分辨率,auto
    @Deprecated public String imageDefinition;

    //实人认证mp4素材分辨率，auto
    @Deprecated public String videoDefinition;
    @Deprecated public String subtitle;

    //是否需要跳转其他APP
    public boolean needJumpWZQ;

    /**
     * Returns null rather than an empty array when intro is null or empty, so callers must check
     * for null. The pipe is escaped because split takes a regex. For example, "a|b" gives two
     * items, and the trailing empty piece of "a|b|" is dropped by String.split.
     */
    public String[] getIntroArray() {
        if (TextUtils.isEmpty(intro)) {
            return null;
        }
        return intro.split("\\|");
    }

    public BrokerInfoData toBrokerInfo(){
        BrokerInfoData brokerInfoData = new BrokerInfoData();
        brokerInfoData.mBrokerID = brokerId;
        brokerInfoData.mBrokerName = name;
        // All five logo fields of the target receive tradeLogo; newLogo is not read here.
        brokerInfoData.mLogoUrlSmall = tradeLogo;
        brokerInfoData.mLogoUrlNewSmall = tradeLogo;
        brokerInfoData.mLogoUrlBig = tradeLogo;
        brokerInfoData.mTradeLogoNormal = tradeLogo;
        brokerInfoData.mBrokerLogo = tradeLogo;
        brokerInfoData.mWebViewUrl = entryUrl;
        brokerInfoData.mIsJumpH5 = isJumpH5;
        // The booleans are recoded for the target model: isDefault becomes the int 1 or 0, and
        // underMaintain becomes the string "1" or "0".
        brokerInfoData.mDefaultType = isDefault ? 1 : 0;
        brokerInfoData.mUnderMaintain = underMaintain?"1":"0";
        brokerInfoData.mDesc = desc;
        brokerInfoData.mIntro = intro;
        brokerInfoData.needJumpWZQ = needJumpWZQ;
        return brokerInfoData;
    }
}
