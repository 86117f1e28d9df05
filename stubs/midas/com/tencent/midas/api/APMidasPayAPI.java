// Stand-in for the Midas payment SDK (com.tencent.midas.api.APMidasPayAPI): a billing stand-in, nothing is ever paid.
// Every payment answers with an error, and the H5 pay hook never takes a page's alert.
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.midas.api.request.APMidasBaseRequest;

public class APMidasPayAPI {
    private static volatile String env = "release";
    private static volatile boolean logEnable;

    public static void setEnv(String environment) {
        env = environment;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void init(Context context, APMidasBaseRequest request) {
    }

    public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        if (callback == null) {
            return;
        }
        APMidasResponse response = new APMidasResponse();
        response.resultCode = APMidasResponse.PAYRESULT_ERROR;
        response.resultMsg = "no payment service";
        response.payState = APMidasResponse.PAYSTATE_PAYERROR;
        callback.MidasPayCallBack(response);
    }

    public static void h5PayInit(Activity activity, WebView view) {
    }

    /** 0 when the alert was a pay command taken by the SDK; never here. */
    public static int h5PayHook(Activity activity, WebView view, String url, String message, JsResult result) {
        return -1;
    }
}
