/*
 * Two helpers for the trade web bridge. One builds the reply to refreshLoginTicket: on success it
 * carries the login fields from TransationJSUtil.buildLoginInfo with err_msg set to ok, otherwise
 * a fixed fail string. The other reacts to a JSON error report whose key is BigBugException.
 * Depending on fixType, it either sends an Activity to the version check page with a toast, or
 * turns off automatic patch download and asks Bugly Beta to download a patch.
 */
package com.tencent.portfolio.tradex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sd.router.RouterFactory;
import com.tencent.bugly.beta.Beta;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeBridgeCenter {
    private static final String TAG = TradeBridgeCenter.class.getSimpleName();

    //构造刷新登录票据的回调结果
    public static JSHandleData buildRefreshLoginTicketResult(boolean isSuccess){
        // This fail text is also kept if building the success JSON throws.
        String callbackResult = "{\"err_msg\":\"refreshLoginTicket:fail\"}";
        if (isSuccess) {
            try {
                JSONObject jsonStatus = TransationJSUtil.buildLoginInfo();
                if (jsonStatus == null) {
                    jsonStatus = new JSONObject();
                }
                // err_msg is added to the login object itself, so the reply is the login fields
                // plus err_msg.
                jsonStatus.put("err_msg", "refreshLoginTicket:ok");
                callbackResult = jsonStatus.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSHandleData("refreshLoginTicket", callbackResult);
    }

    public static void handleBigBugException(final Context context, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg))
            return;
        try {
            // Text that is not a JSON object throws here, and the catch below swallows it along
            // with any later failure.
            JSONObject type = new JSONObject(errorMsg);
            if ("BigBugException".equalsIgnoreCase(type.optString("key"))) {
                String bugFixType = type.optString("fixType");
                QLog.dd(TAG, "---> BigBugException, fixType: " + bugFixType);
                if (TextUtils.isEmpty(bugFixType)) {
                    return;
                }
                if ("checkAppVersion".equalsIgnoreCase(bugFixType)) {
                    // A Context that is not an Activity gets neither the jump nor the toast.
                    if (context instanceof Activity) {
                        // 跳转至升级提示页
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://VersionCheck", (Bundle) null);
                        Toast.makeText(context, "请升级自选股到最新版本", Toast.LENGTH_LONG).show();
                    }
                } else if ("checkHotfix".equalsIgnoreCase(bugFixType)) {
                    // 关闭自动下载
                    Beta.canAutoDownloadPatch = false;
                    Beta.downloadPatch();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
