// Stand-in for QMethod (PandoraEx) privacy-call monitoring: the hooks the app calls around activity and service
// callbacks. Each records the last call for its component; the callbacks themselves run unchanged.
package com.tencent.qmethod.pandoraex.monitor;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodMonitor {
    private static final Map<String, Intent> lastIntents = new ConcurrentHashMap<>();
    private static volatile Object implClass;

    public static void beforeActivityOnResult(Object activity, int requestCode, int resultCode, Intent data) {
        record(activity, data);
    }

    public static void beforeActivityOnNewIntent(Object activity, Intent intent) {
        record(activity, intent);
    }

    public static int afterServiceOnStartCommand(int result, Object service, Intent intent, int flags, int startId) {
        record(service, intent);
        return result;
    }

    public static void registerImplClass(Object impl) {
        implClass = impl;
    }

    private static void record(Object component, Intent intent) {
        if (component != null && intent != null) {
            lastIntents.put(component.getClass().getName(), intent);
        }
    }
}
