/*
 * Receives push callbacks through PushReceiver and relays tokens and messages to the app's own
 * package as broadcasts. The broadcast action is chosen at runtime. When the class
 * com.tencent.android.tpush.service.XGVipPushService can be loaded, the vip actions are used;
 * otherwise the tpush actions are used. onToken also saves a non-empty token in shared
 * preferences. When the debug flag is on, it appends the token to a text file on external storage.
 * Failures in broadcasting or in writing the file are logged, not thrown.
 */
package com.tencent.android.hwpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.io.FileWriter;

public class HWPushMessageReceiver extends PushReceiver {
    /**
     * Push events are ignored.
     */
    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onToken(Context context, String token, Bundle bundle) {
        String feedbackAction;
        TLogger.ii("OtherPush_XG_HW", "otherpush huawei register onToken: " + token);
        // An empty or null token is not stored, but the feedback broadcast below is still sent.
        if (!TextUtils.isEmpty(token)) {
            SharePrefsUtil.setString(context.getApplicationContext(), "huawei_token", token);
        }
        // Whether the vip service class is present decides the feedback action. If loading it
        // fails, a warning is logged and the tpush action is used.
        try {
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            feedbackAction = "com.tencent.android.xg.vip.action.FEEDBACK";
        } catch (ClassNotFoundException e) {
            TLogger.ww("OtherPush_XG_HW", "unexpected for onToken:" + e.getMessage());
            feedbackAction = "com.tencent.android.tpush.action.FEEDBACK";
        }
        try {
            Intent intent = new Intent(feedbackAction);
            // Error code 0 is sent for any non-null token, even an empty one, and -1 only for
            // null.
            intent.putExtra("TPUSH.ERRORCODE", token != null ? 0 : -1);
            intent.putExtra("other_push_token", token);
            intent.putExtra("TPUSH.FEEDBACK", 1);
            intent.putExtra("PUSH.CHANNEL", 102);
            intent.putExtra("pushChannel", 102);
            // setPackage limits delivery to receivers inside this app's own package.
            intent.setPackage(context.getApplicationContext().getPackageName());
            context.getApplicationContext().sendBroadcast(intent);
        } catch (Throwable th) {
            TLogger.ww("OtherPush_XG_HW", "unexpected for onToken_1:" + th.getMessage());
        }
        writeDebugLog("getHWToken: " + token);
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        String messageAction;
        try {
            // The same class probe as in onToken picks between the vip and tpush message actions.
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            messageAction = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
        } catch (ClassNotFoundException e) {
            TLogger.ww("OtherPush_XG_HW", "unexpected for onPushMsg:" + e.getMessage());
            messageAction = "com.tencent.android.tpush.action.PUSH_MESSAGE";
        }
        try {
            String content = new String(bytes, "UTF-8");
            TLogger.ii("OtherPush_XG_HW", "PUSH message content :" + content);
            Intent intent = new Intent(messageAction);
            intent.putExtra("PUSH.CHANNEL", 102);
            intent.putExtra("pushChannel", 102);
            intent.putExtra("content", content);
            intent.putExtra("custom_content", "");
            intent.putExtra("type", Long.valueOf(2L));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Throwable th) {
            TLogger.ww("OtherPush_XG_HW", "unexpected for onPushMsg_1:" + th.getMessage());
        }
        return false;
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onPushState(Context context, boolean pushState) {
        TLogger.ii("OtherPush_XG_HW", "onPushState:" + pushState);
    }

    /**
     * Writes only when XGPushConfig.isHuaweiDebug() is true. Any throwable, including one from the
     * flag check, is logged and swallowed.
     */
    private static void writeDebugLog(String message) {
        try {
            if (XGPushConfig.isHuaweiDebug()) {
                writeToFile(message);
            }
        } catch (Throwable th) {
            TLogger.e("OtherPush_XG_HW", "showToast", th);
        }
    }

    /**
     * Opens the file in append mode, so each call adds one CRLF-terminated line to tpns.txt at the
     * external storage root and creates the file if it does not exist.
     */
    private static void writeToFile(String text) {
        FileWriter fileWriter = null;
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/tpns.txt";
            fileWriter = new FileWriter(filePath, true);
            fileWriter.write(text + "\r\n");
            fileWriter.flush();
            fileWriter.close();
        } catch (Throwable th) {
            TLogger.ww("OtherPush_XG_HW", "unexpected for writeToFile:" + th.getMessage());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Throwable th2) {
                    TLogger.ww("OtherPush_XG_HW", "unexpected for writeToFile_1:" + th2.getMessage());
                }
            }
        }
    }
}
