/*
 * Reads a JSON page-info extra from the launching intent and, only when
 * SdConfiguration.handleHippyIntent accepts the intent, launches a WeChat mini program through the
 * WeChat open SDK. The JSON "userName" and "path" fields fill the launch request. Any failure is
 * logged and swallowed. The finally block hands the activity to
 * TPActivityHelper.delaySilentQuitActivity whether or not the launch succeeded.
 */
package com.tencent.portfolio.Router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.sd.core.helper.SdLog;

import org.json.JSONObject;

public class GotoWeixinMiniJumpActivity extends TPBaseActivity {
    private static final String TAG = "GotoWeixinMiniJumpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String jumpIntentStr;
            Intent intent = getIntent();
            if (intent != null) {
                jumpIntentStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            } else {
                // "--" is used only for logging; it is not JSON, so it can never lead to a launch.
                jumpIntentStr = "--";
            }
            QLog.dd(TAG, "intent: " + jumpIntentStr);


            if (SdConfiguration.handleHippyIntent(intent)) {

                if (!TextUtils.isEmpty(jumpIntentStr)) {
                    try {
                        JSONObject object = new JSONObject(jumpIntentStr);
                        String originId = object.optString("userName");
                        // Both fields use optString, so a missing key yields an empty string
                        // instead of an exception.
                        String path = object.optString("path");

                        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = originId; // 小程序原始id
                        req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                        // The result of sendReq is not checked, and the activity exits the same
                        // way either way.
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdLog.debug(TAG, "hippy 跳转异常：" + e.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }

    }
}
