/*
 * Holds the process-wide WeChat API used by the mini-program code. Until an app id is set,
 * getWxApi returns null. The first call that has both an app id and a context builds and registers
 * the API, and later calls reuse it. The installed and mini-program checks are derived from that
 * API.
 */
package com.tencent.adcore.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AdCoreSwitch {
    protected String appId;
    protected Context mContext;
    /**
     * Created once and never replaced, so a later setWxAppId does not re-create or re-register it.
     */
    protected IWXAPI wxApi;

    private static class WechatHolder {
        private static AdCoreSwitch instance = new AdCoreSwitch();
    }

    public static AdCoreSwitch getInstance() {
        return WechatHolder.instance;
    }

    public void setWxAppId(String appId) {
        this.appId = appId;
    }

    // Lazily creates and registers the WeChat API once an app id and context are available
    public IWXAPI getWxApi() {
        if (this.mContext == null) {
            // The context is taken on first use and kept; while AdCoreUtils.CONTEXT is null, later
            // calls try again.
            this.mContext = AdCoreUtils.CONTEXT;
        }
        // Without an app id or context this returns null, and isWeixinInstalled then reports
        // false.
        if (this.wxApi == null && !TextUtils.isEmpty(this.appId) && this.mContext != null) {
            this.wxApi = WXAPIFactory.createWXAPI(this.mContext, this.appId);
            this.wxApi.registerApp(this.appId);
        }
        SLog.d("WechatManager", "getWxApi: " + this.wxApi + ", mContext: " + this.mContext);
        return this.wxApi;
    }

    public boolean isWeixinInstalled() {
        boolean flag = false;
        IWXAPI api = getWxApi();
        if (api != null) {
            flag = api.isWXAppInstalled();
        }
        SLog.d("WechatManager", "isWeixinInstalled: " + flag);
        return flag;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    // 小程序经微信拉起：装有微信且支持开放接口时才可用
    public boolean isMiniProgramEnabled() {
        return isWeixinInstalled() && isWXAppSupportAPI();
    }
}
