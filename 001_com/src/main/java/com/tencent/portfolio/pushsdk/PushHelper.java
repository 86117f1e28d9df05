/*
 * Starts the remote push service with the current login identity, and routes tapped pushes to
 * their target page. startPushService reads three push on/off flags from shared preferences, each
 * defaulting to true. It forces the A-share flag off when the remote-control static data has no
 * competition name, and starts RemotePushService only if at least one flag is still on.
 * handlePushMessage unpacks the message and channel and passes them to NotificationJumpHelper.
 */
package com.tencent.portfolio.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.pushsdk.thirdPush.NotificationJumpHelper;
import com.tencent.portfolio.pushsdk.service.RemotePushService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class PushHelper {
    public static void startPushService(Context context, Bundle bundle) {
        boolean newsPushAlive = PConfigurationCore.sSharedPreferences.getBoolean("news_push_running", true);
        boolean hangqingPushAlive = PConfigurationCore.sSharedPreferences.getBoolean("push_service_running", true);
        boolean aStockPushAlive = PConfigurationCore.sSharedPreferences.getBoolean("astock_push_running", true);
        // The A-share flag is cleared when any link in staticData → mStockCompetitionInfos → mName
        // is null or the name is empty. For example, staticData present with mName "" gives false
        // even if the stored preference is true.
        if (RemoteControlAgentCenter.getInstance().staticData == null || RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos == null || TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName)) {
            aStockPushAlive = false;
        }
        // For example, news false, quotes false and A-share true with no competition name gives
        // false, so no service is started.
        boolean needStartService = newsPushAlive || hangqingPushAlive || aStockPushAlive;
        if (needStartService) {
            QLog.d("StockService debug: NewsPushSetting start service");
            Intent it = new Intent();
            Bundle bs = new Bundle();
            LoginComponent loginLogic = ModuleManager.getModule(LoginComponent.class);
            // When logged in, uin and cookie are added only if non-empty, so the service can
            // receive uin_type without a uin. When logged out, the guest uin "000000", type 0 and
            // an empty cookie are sent. md5Mid is sent in both cases.
            if (loginLogic != null && loginLogic.isLoggedIn()) {
                int uinType = loginLogic.getLoginType();
                String uin = loginLogic.getUserId();
                if (!TextUtils.isEmpty(uin)) {
                    bs.putString("uin", uin);
                }
                bs.putInt("uin_type", uinType);
                String cookie = loginLogic.getSessionKey();
                if (!TextUtils.isEmpty(cookie)) {
                    bs.putString("cookie", cookie);
                }
                bs.putString("md5Mid", DeviceInfo.getInstance().getMidMd5());
            } else {
                bs.putString("uin", "000000");
                bs.putInt("uin_type", 0);
                bs.putString("cookie", "");
                bs.putString("md5Mid", DeviceInfo.getInstance().getMidMd5());
            }
            it.setClass(context, RemotePushService.class);
            it.putExtras(bs);
            // startService can throw, for instance IllegalStateException on Android 8+ while the
            // app is in the background. The exception is logged and the start is dropped.
            try {
                context.startService(it);
            } catch (Exception e) {
                PushLog.logError("PushHelper startPushService cause exception:" + e.toString());
            }
        }
    }

    /**
     * Opens the page of a tapped push whose extras carry the PushMessage (as BuildIntentFactory
     * packs it) and the channel it came through under "pushChannel".
     */
    public static void handlePushMessage(Context context, Bundle message) {
        if (message == null) {
            return;
        }
        PushMessage pushMessage = (PushMessage) message.getSerializable(CommonVariable.BUNDLE_KEY_PUSH_MESSAGE);
        new NotificationJumpHelper(context, message.getString("pushChannel"), "1").handlePushMessage(pushMessage);
    }
}
