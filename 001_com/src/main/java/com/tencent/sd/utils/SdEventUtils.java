/*
 * Sends an in-app local broadcast whose action and "eventName" extra are both the event name, with
 * the parameter map attached as the serializable "params" extra; failures are printed, never
 * thrown.
 */
package com.tencent.sd.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class SdEventUtils {
    public static void sendLocalBroadcastEvent(Context ctx, String eventName, HashMap<String, Object> params) {
        try {
            Intent intent = new Intent(eventName);
            intent.putExtra("eventName", eventName);
            intent.putExtra("params", params);

            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
