/*
 * Sends in-process LocalBroadcastManager intents through the application context held by
 * PConfigurationCore, with the payload under "params", the event key under "event" and the app id
 * under "package". sendBroadcast uses the scoped form, where the action is built from the app id
 * and event key. The unscoped form uses the event key as the action and sends an empty app id.
 */
package com.example.funcshymodule;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.utils.SHYBroadCaseConstant;
import com.tencent.appconfig.PConfigurationCore;

public class ShyBroadCast {
    public static void sendBroadcast(String appId, String actionKey, String data) {
         sendScopedBroadcast(appId, actionKey, data, true);
    }
    /**
     * 发送广播
     *
     * @param appId       appid
     * @param actionKey   eventkey
     * @param data        携带的数据
     * @param useScopeKey 处理该事件的webview是否必须与当前appId相同；为false时不与appid绑定，直接使用actionKey作为广播action
     */
    public static void sendScopedBroadcast(String appId, String actionKey, String data, boolean useScopeKey) {
        String receiveAction = actionKey;
        if (useScopeKey) {
            receiveAction = SHYBroadCaseConstant.buildAction(appId, actionKey);
        } else {
            appId = "";
        }
        // The intent's event extra is always the original actionKey, even when the action itself
        // is the built scoped string.
        sendLocalBroadcast(appId, receiveAction, actionKey, data);
    }

    private static void sendLocalBroadcast(String appId, String receiveAction, String eventKey, String data) {
        Intent intent = new Intent(receiveAction);
        intent.putExtra("params", data);
        intent.putExtra("event", eventKey);
        intent.putExtra("package", appId);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * The given action is used unchanged, with no scoping, and the extra flag marks the event for
     * receivers to tell apart.
     */
    public static void sendDiscardNativeBroadcast(String appId, String receiveAction, String key, String data) {
        Intent intent = new Intent(receiveAction);
        intent.putExtra("params", data);
        intent.putExtra("event", key);
        intent.putExtra("package", appId);
        intent.putExtra("discardNative", true);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }


    /**
     * Uses one fixed action for every caller, so receivers tell pages apart only by the "key"
     * extra.
     */
    public static void sendPageLoadFinish(String key) {
        Intent intent = new Intent("notify_page_load_finish");
        intent.putExtra("key", key);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }
}
