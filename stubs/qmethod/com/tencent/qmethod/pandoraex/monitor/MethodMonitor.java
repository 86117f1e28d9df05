// Stand-in for QMethod (PandoraEx) privacy-call monitoring: the hooks the app calls around activity and service
// callbacks. Each records the last call for its component and tells the registered ActivityExtendLifeCycle classes;
// the callbacks themselves run unchanged.
package com.tencent.qmethod.pandoraex.monitor;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qmethod.pandoraex.api.ActivityExtendLifeCycle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MethodMonitor {
    private static final Map<String, Intent> lastIntents = new ConcurrentHashMap<>();
    private static final List<ActivityExtendLifeCycle> extendLifeCycles = new CopyOnWriteArrayList<>();

    public static void beforeActivityOnResult(Object activity, int requestCode, int resultCode, Intent data) {
        record(activity, data);
        for (ActivityExtendLifeCycle lifeCycle : extendLifeCycles) {
            lifeCycle.beforeOnResult(activity instanceof Activity ? (Activity) activity : null, requestCode, resultCode, data);
        }
    }

    public static void beforeActivityOnNewIntent(Object activity, Intent intent) {
        record(activity, intent);
        for (ActivityExtendLifeCycle lifeCycle : extendLifeCycles) {
            lifeCycle.beforeOnNewIntent(activity instanceof Activity ? (Activity) activity : null, intent);
        }
    }

    public static int afterServiceOnStartCommand(int result, Object service, Intent intent, int flags, int startId) {
        record(service, intent);
        return result;
    }

    public static void registerImplClass(Object impl) {
        if (impl instanceof ActivityExtendLifeCycle && !extendLifeCycles.contains(impl)) {
            extendLifeCycles.add((ActivityExtendLifeCycle) impl);
        }
    }

    private static void record(Object component, Intent intent) {
        if (component != null && intent != null) {
            lastIntents.put(component.getClass().getName(), intent);
        }
    }
}
