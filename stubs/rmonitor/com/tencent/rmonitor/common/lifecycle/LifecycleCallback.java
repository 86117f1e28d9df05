// Stand-in for the RMonitor performance monitor (the maker's): hands the application's activity
// lifecycle to the registered listeners, tells them when the app goes to the background, and keeps
// the activity last resumed.
package com.tencent.rmonitor.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class LifecycleCallback {

    private static final CopyOnWriteArraySet<SimpleActivityStateCallback> callbacks = new CopyOnWriteArraySet<>();
    private static Application hooked;
    private static int startedCount;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    public static void register(SimpleActivityStateCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
        hook();
    }

    public static void unRegister(SimpleActivityStateCallback callback) {
        callbacks.remove(callback);
    }

    /** The activity last resumed since the hook went in, while it lives. */
    static Activity getResumedActivity() {
        return resumed.get();
    }

    private static synchronized void hook() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            application = null;
        }
        if (application == null || application == hooked) {
            return;
        }
        hooked = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onStop(activity);
                }
                if (startedCount > 0 && --startedCount == 0) {
                    for (SimpleActivityStateCallback callback : callbacks) {
                        callback.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed.get() == activity) {
                    resumed = new WeakReference<>(null);
                }
                for (SimpleActivityStateCallback callback : callbacks) {
                    callback.onDestroy(activity);
                }
            }
        });
    }
}
