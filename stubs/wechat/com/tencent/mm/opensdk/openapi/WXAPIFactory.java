// Stand-in for the WeChat OpenSDK (API factory). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * The context and checkSignature are ignored here, while in the real SDK checkSignature
     * decides whether the installed WeChat app's signature is verified.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI(appId);
    }

    /** WeChat is not installed on this host: every request fails and no intent comes from it. */
    private static final class AbsentWXAPI implements IWXAPI {
        private String appId;

        AbsentWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return false;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
        }
    }
}
