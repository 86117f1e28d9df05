/*
 * Receives Huawei push SDK callbacks for token delivery, pass-through messages, notification
 * events and connection state. Each of these callbacks sends an "action.updateUI" broadcast whose
 * "log" extra describes the event. A delivered token is compared with the token cached in shared
 * preferences under ThirdPushUtil.tokenKey. A token that differs is reported to the server; an
 * unchanged or missing token leads only to re-sending the cached one when the device id differs
 * from the id last mapped.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

public class HuaweiPushReceiver extends PushReceiver {
    /**
     * Written on every onToken call, even when the token is null, and shared by all instances
     * because it is static.
     */
    public static String token;

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        QLog.dd("HuaweiPushReceiver", "tokenIn: " + token);

        String belongId = bundle.getString("belongId");
        this.token = token;

        //给UI发送广播
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("log","belongId为:" + belongId + " Token为:" + this.token);
        context.sendBroadcast(intent);

        if ( token != null ) {
            String cacheToken = PConfigurationCore.sSharedPreferences.getString(ThirdPushUtil.tokenKey, "");
            QLog.d("huaweiPush", "token is " + token + " cacheToken is " + cacheToken);
            // A new token is reported with type code "2". ThirdPushUtil caches it only after the
            // server gives a usable reply, so a failed report is retried on the next token
            // callback.
            if (!token.equals(cacheToken)) {
                ThirdPushUtil.reportThirdToken(token, "2");
                TPSniffer.shared().recordLogForPush("cacheToken为：" + cacheToken + "，上报新的token:" + token);
            } else {
                // The server already holds this token, but mapped to the previous device id, so it
                // is sent again only when that id has changed.
                if (ThirdPushUtil.isDeviceChanged()) {
                    ThirdPushUtil.describeCachedToken();
                }
            }
        } else {
            // With no token delivered, the cached token, if there is one, is still re-sent after a
            // device id change.
            if (ThirdPushUtil.isDeviceChanged()) {
                ThirdPushUtil.describeCachedToken();
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try{
            // Any exception in this block, such as a null payload, is printed, and no broadcast is
            // sent.
            String content = new String(msg, "UTF-8");

            //给UI发送广播
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log","收到PUSH透传消息,消息内容为:" + content);
            context.sendBroadcast(intent);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the extra is absent and means there is no notification to
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            //给UI发送广播
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log","收到通知栏消息点击事件,notifyId:" + notifyId);
            context.sendBroadcast(intent);

            if (notifyId != 0) {
                // 清除通知
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        QLog.dd("HuaweiPushReceiver", "onEvent() message: " + extras.getString("pushMsg"));
        // The superclass handler runs after the local handling, for every event type.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        QLog.dd("HuaweiPushReceiver", "pushState: " + pushState);
        //给UI发送广播
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("log","Push连接状态为:" + pushState);
        context.sendBroadcast(intent);
    }
}
