/*
 * Lets Hippy pages talk over Android's LocalBroadcastManager. sendBroadcast posts an intent whose
 * action is the event name, and subscribeBroadcast registers one receiver per event name that
 * turns each matching broadcast back into a native event for the page. Receivers stay in the
 * receivers map until unsubscribeBroadcast removes one or destroy removes all. None of the three
 * bridge methods use their promise.
 */
package com.tencent.sd.jsbridge.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.utils.SdUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 基于本地广播的事件收发
 */

@HippyNativeModule(name = "SdEventModule")
public class SdEventModule extends SdNativeModuleBase {

    /**
     * Maps each event name to its receiver; there is at most one receiver per name, which is how a
     * repeat subscribe is detected and skipped.
     */
    private HashMap<String, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Created lazily on the first subscribe; it stays null if nothing was ever subscribed, which
     * both unregister paths check before use.
     */
    private LocalBroadcastManager broadcastManager;

    public SdEventModule(HippyEngineContext engineContext) {
        super(engineContext);
        SdLog.debug("SdEventModule", "hippy广播 SdEventModule创建module实例： this: " + this);
    }

    /**
     * 发送本地广播
     */
    @HippyMethod(name = "sendBroadcast")
    public void sendBroadcast(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(argument);
        SdLog.debug("SdEventModule", "hippy广播 发送广播sendBroadcast： appContext: " + context + " params: " + params.toString());
        String eventName = params.getString("eventName");
        HippyMap content = params.getMap("params");
        // The event name becomes the intent action, matching the IntentFilter a subscriber builds
        // from the same name.
        Intent intent = new Intent(eventName);
        // Stored as a HashMap, which is Serializable, so the receiver's getSerializableExtra can
        // read it back as a HashMap.
        intent.putExtra("params", SdUtil.hippyMapToMap(content));
        // LocalBroadcastManager.getInstance keys its singleton on the application context, so this
        // reaches the same manager the subscribe path caches.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 注册广播，收到后作为事件分发给前端
     */
    @HippyMethod(name = "subscribeBroadcast")
    public void subscribeBroadcast(HippyMap map, Promise promise) {
        registerBroadcast(map);
    }

    /**
     * 反注册广播
     */
    @HippyMethod(name = "unsubscribeBroadcast")
    public void unsubscribeBroadcast(HippyMap map, Promise promise) {
        unregisterBroadcast(map);
    }

    @Override
    public void destroy() {
        SdLog.debug("SdEventModule", "hippy广播 destroy：");
        unregisterAllBroadcasts();
        super.destroy();
    }

    private void registerBroadcast(HippyMap params) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String eventName = params.getString("eventName");
        Context context = getAppContext(argument);
        SdLog.debug("SdEventModule", "hippy广播 注册广播subscribeBroadcast： appContext: " + context + " params: " + params.toString());
        BroadcastReceiver receiver = receivers.get(eventName);
        // A second subscribe for the same name returns here, so each broadcast is dispatched once
        // rather than once per subscribe call.
        if (receiver != null) {
            SdLog.debug("SdEventModule", "hippy广播 已注册该广播 event：" + eventName);
            return;
        }
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HashMap<String, Object> content = null;
                try {
                    // The extra may be a HashMap, as sendBroadcast stores it, or a JSON string;
                    // any other type, or an exception caught below, leaves content null and the
                    // event is still dispatched.
                    Serializable object = intent.getSerializableExtra("params");
                    if (object instanceof HashMap) {
                        content = (HashMap<String, Object>) object;
                    } else if (object instanceof String) {
                        content = SdUtil.parseJsonToMap(String.valueOf(object));
                    }
                } catch (Exception e) {
                    SdLog.debug("SdEventModule", "hippy广播 接收到广播解析参数异常");
                }

                String event = intent.getAction();
                SdLog.debug("SdEventModule", "hippy广播 接收到广播： this: " + SdEventModule.this + " eventName: " + event + " content: " + content);
                // Dispatched under the intent action, which equals the subscribed event name.
                dispatchNativeEvent(event, content);
            }
        };
        broadcastManager.registerReceiver(receiver, new IntentFilter(eventName));
        receivers.put(eventName, receiver);
    }

    private void unregisterBroadcast(HippyMap params) {
        SdLog.debug("SdEventModule", "hippy广播 反注册广播unsubscribeBroadcast： this: " + this + " params: " + params.toString());
        String eventName = params.getString("eventName");
        BroadcastReceiver receiver = receivers.get(eventName);
        // Unknown names, or calls made before any subscribe, fall through without effect.
        if (receiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            receivers.remove(eventName);
        }
    }

    private void unregisterAllBroadcasts() {
        SdLog.debug("SdEventModule", "hippy广播 反注册所有广播 this: " + this);

        // The loop only reads the map and clears it afterwards, so nothing is removed while keySet
        // is being iterated.
        for (String eventName : receivers.keySet()) {
            SdLog.debug("SdEventModule", "hippy广播 反注册所有广播 this: " + this + " eventName: " + eventName);
            BroadcastReceiver receiver = receivers.get(eventName);
            if (receiver != null && broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
            }

        }
        receivers.clear();
    }


}
