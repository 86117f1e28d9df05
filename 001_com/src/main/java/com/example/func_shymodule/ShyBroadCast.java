/*
 * Sends in-process broadcasts through LocalBroadcastManager on the application context, each
 * carrying params, event and package extras. The global form builds the action from module and
 * broadcast name and records the module as package; the local form keeps the bare name as action
 * and leaves package empty.
 */
package com.example.func_shymodule;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_shymodule.utils.SHYBroadCaseConstant;
import com.tencent.appconfig.PConfigurationCore;

public class ShyBroadCast {
    /**
     * Defaults to the global form.
     */
    public static void send(String moduleName, String broadcastName, String params) {
        send(moduleName, broadcastName, params, true);
    }

    /**
     * With globalable false, action and event are both broadcastName and package is empty. With
     * true, the event keeps the bare name while the action comes from
     * SHYBroadCaseConstant.buildBroadcastAction.
     */
    public static void send(String moduleName, String broadcastName, String params, boolean globalable) {
        String event;
        String pkg;
        if (globalable) {
            event = broadcastName;
            pkg = moduleName;
            broadcastName = SHYBroadCaseConstant.buildBroadcastAction(moduleName, broadcastName);
        } else {
            event = broadcastName;
            pkg = "";
        }
        sendBroadcast(pkg, broadcastName, event, params);
    }

    private static void sendBroadcast(String pkg, String action, String event, String params) {
        Intent intent = new Intent(action);
        intent.putExtra("params", params);
        intent.putExtra("event", event);
        intent.putExtra("package", pkg);

        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).a(intent);
    }

    /**
     * Same extras as sendBroadcast plus discardNative set to true; the action is used exactly as
     * given.
     */
    public static void sendBroadcastDiscardNative(String pkg, String action, String event, String params)
    {
        Intent intent = new Intent(action);
        intent.putExtra("params", params);
        intent.putExtra("event", event);
        intent.putExtra("package", pkg);
        intent.putExtra("discardNative",true);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).a(intent);
    }


    /**
     * Carries only a key extra on the fixed notify_page_load_finish action.
     */
    public static void notifyPageLoadFinish(String key){
        Intent intent = new Intent("notify_page_load_finish");
        intent.putExtra("key",key);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).a(intent);
    }
}
