// Stand-in for the HuiYan face liveness SDK's entry (Tencent Cloud face SDK, not available). The SDK
// checks its licence before a check starts; the licence can't be verified here, so every check fails
// at once, and no camera page opens.
package com.tencent.could.huiyansdk.api;

import android.content.Context;

import com.tencent.could.huiyansdk.entity.AuthUiConfig;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.entity.HuiYanSdkConfig;

public class HuiYanSdk {

    /** The failure code of a refused licence: one the app maps to an authentication failure. */
    public static final int ERROR_AUTH_FAILED = 304;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The check page's look; no page opens here. */
    public static void setAuthUiConfig(AuthUiConfig config) {
    }

    /** The licence named in the config is refused: the callback gets onFail and the check ends. */
    public static void startHuiYanCheck(HuiYanSdkConfig config, HuiYanSdkCallBack callBack) {
        if (appContext == null) {
            throw new IllegalStateException("HuiYanSdk.init was not called");
        }
        callBack.onFail(ERROR_AUTH_FAILED, "license refused: " + config.getAuthLicense());
    }

    /** Hands the light sequence to the running check; none runs once the licence is refused. */
    public static void startNextStepByLight(String lightData) {
    }

    /** Ends the running check with the app's result; none runs once the licence is refused. */
    public static void stopAuthAction(CompareResult result) {
    }
}
