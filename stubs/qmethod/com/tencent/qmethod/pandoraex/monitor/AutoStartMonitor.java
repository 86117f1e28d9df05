// Stand-in for QMethod (PandoraEx) privacy-call monitoring: component starts. The first start of each service or
// receiver is recorded.
package com.tencent.qmethod.pandoraex.monitor;

import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records only the class name and calls no ComponentStartListener, unlike PandoraEx, which reports
 * each first start.
 */
public class AutoStartMonitor {
    private static final Set<String> started = ConcurrentHashMap.newKeySet();

    public interface ComponentStartListener {
        void onFirstStart(AutoStartBean info, Object instance, Object[] args);
    }

    public static class AutoStartBean {
        public final String componentName;
        public final String action;

        public AutoStartBean(String componentName, String action) {
            this.componentName = componentName;
            this.action = action;
        }
    }

    public static void serviceOnStartCommand(Object service, Intent intent, int flags, int startId) {
        onStart(service);
    }

    public static void receiveOnReceive(Object receiver, Context context, Intent intent) {
        onStart(receiver);
    }

    private static void onStart(Object component) {
        started.add(component.getClass().getName());
    }
}
