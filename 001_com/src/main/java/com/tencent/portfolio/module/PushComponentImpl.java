/*
 * Push module adapter. Most methods forward to push helpers for message handling, the cached
 * token, the registration id, notification jumps and clearing TPNS notifications. On qualifying
 * Huawei devices, bindActivity waits five seconds and then, on a background task, fetches an HMS
 * token. It passes that token to reportToken, which compares it with the token cached in shared
 * preferences before reporting.
 */
package com.tencent.portfolio.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.libinterfacemodule.modules.push.PushComponent;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.pushsdk.thirdPush.NotificationJumpHelper;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;
import com.tencent.portfolio.pushsdk.tpns.TPNSManager;
import com.tencent.portfolio.setting.PushSettingRequestUtil;

public class PushComponentImpl implements PushComponent {

    @Override
    public void init() {

    }

    @Override
    public void handlePushMessage(Context context, Bundle message) {
        PushHelper.handlePushMessage(context, message);
    }

    @Override
    public String getPushToken() {
        return ThirdPushUtil.describeCachedToken();
    }

    @Override
    public String getRegistrationId() {
        return PushSettingRequestUtil.getRegistrationId();
    }

    @Override
    public void registerPush(Context context, String jsonData, String hashCode, String callback) {
        PushMessage pushMessage = PushMessage.buildFromString(jsonData);
        // A fresh NotificationJumpHelper is created per call, carrying the hashCode and callback
        // strings alongside the parsed message.
        new NotificationJumpHelper(context, hashCode, callback).handlePushMessage(pushMessage);
    }

    @Override
    public void clearNotifications() {
        new TPNSManager(JarEnv.mApplication).clearNotifications();
    }

    @Override
    public void bindActivity(final Activity activity) {
        // Scheduling happens only when the device is Huawei, EMUI is supported and
        // isCancelUpdateHms is false; otherwise bindActivity returns without doing anything.
        if (ThirdPushUtil.isHuawei() && ThirdPushUtil.isEmuiSupported() && !ThirdPushUtil.isCancelUpdateHms()) {
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getToken is a blocking HMS call, so after the delay it is moved off the
                    // posting thread into a background task.
                    TPThreadService.getInst().runBackgroundTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //agconnect-services.json文件中的client/app_id
                                String appId = "YOUR_HUAWEI_APP_ID";
                                String token = HmsInstanceId.getInstance(activity)
                                        .getToken(appId, "HCM");

                                QLog.i("huaweiToken", "get token: " + token);
                                reportToken(token);

                            } catch (ApiException e) {
                                QLog.e("huaweiToken", "get token failed, " + e);
                            }
                        }
                    });
                }
            }, 5000);
        }
    }

    /**
     * Reports a token only when it is non-empty and differs from the cached one under
     * ThirdPushUtil.tokenKey.
     */
    private void reportToken(String currentToken) {
        if (!TextUtils.isEmpty(currentToken)) {
            String cacheToken = PConfigurationCore.sSharedPreferences.getString(ThirdPushUtil.tokenKey, "");
            QLog.d("thirdId", "cachetoken is " + cacheToken);
            if (!currentToken.equals(cacheToken)) {
                // Every report sent from this class uses phone type "2".
                String phoneType = "2";
                ThirdPushUtil.reportThirdToken(currentToken, phoneType);
                PLog.log(PLogTag.PUSH_LOG, "cacheToken为：" + cacheToken + "，上报新的token:" + currentToken + "phoneType: " + phoneType);
            } else if (ThirdPushUtil.isDeviceChanged()) {
                ThirdPushUtil.describeCachedToken();
            }
        } else if (ThirdPushUtil.isDeviceChanged()) {
            ThirdPushUtil.describeCachedToken();
        }
    }
}
