/*
 * Sends in-process local broadcasts through the application context held by PConfigurationCore.
 * The first three methods pass an event name and a parameter map to SdEventUtils. The last two
 * post plain intents through LocalBroadcastManager.
 */
package com.tencent.portfolio.shdynamic.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.sd.utils.SdEventUtils;

import java.util.HashMap;

public class SdBroadCast {
    public static void sendEvent(String param){
        // An event without data still carries an empty map, not null.
        SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, param, new HashMap<String, Object>());
    }

    public static void sendEventWithParams(String param, HashMap<String, Object> params){
        SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, param, params);
    }

    public static void sendEventWithJson(String param, String params){
        try {
            // If the JSON cannot be parsed or the send throws, the exception is only printed and
            // no event is sent.
            SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, param, DataConvertUtil.parseJsonStringToHashMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendPageLoadFinish(String key) {
        //通知哪个page加载完成
        Intent intent = new Intent("notify_page_load_finish");
        intent.putExtra("key", key);
        // Receivers read the page that finished loading from the "key" extra.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);

    }

    public static void sendQuitLandscape() {
        Intent intent = new Intent("HippyContainterQuitOrientationLandScape");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }
}
