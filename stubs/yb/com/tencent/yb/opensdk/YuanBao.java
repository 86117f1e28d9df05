// Stand-in for the Yuanbao OpenSDK (entry point). The Yuanbao app is not present here: the API it
// hands out reports every message as not delivered.
package com.tencent.yb.opensdk;

import android.content.Context;

public class YuanBao {

    private YuanBao() {
    }

    /**
     * The API bound to the caller's app id.
     */
    public static IYBApi a(Context context, String appId) {
        return new AbsentYBApi();
    }

    private static final class AbsentYBApi implements IYBApi {
        @Override
        public boolean isYBAppInstalled() {
            return false;
        }

        @Override
        public void a(android.app.Activity activity, com.tencent.yb.opensdk.msg.BaseMsg msg, Callback callback) {
            if (callback != null) {
                callback.onResult(ErrorCode.APP_NOT_INSTALLED, "Yuanbao is not installed");
            }
        }
    }
}
