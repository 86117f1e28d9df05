/*
 * Attaches one frame-metrics listener to each started activity's window and forwards every report
 * to a single FrameListener. start registers for lifecycle callbacks and attaches the current
 * activity; onStart and onStop then attach and detach windows, and stop detaches all of them and
 * clears the map. Windows are keyed by activity hashCode and held by weak references, so the map
 * never keeps an activity alive. The registered flag blocks repeated starts and also drops
 * callbacks that arrive after stop.
 */
package com.tencent.rmonitor.metrics.looper;

import android.app.Activity;
import android.os.Handler;
import android.view.FrameMetrics;
import android.view.Window;

import com.tencent.rmonitor.common.lifecycle.ActivityInfo;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.lifecycle.SimpleActivityStateCallback;
import com.tencent.rmonitor.common.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责监听FrameMetricsAvailable的类
 *
 */
public final class FrameMetricsWatcher extends SimpleActivityStateCallback
        implements Window.OnFrameMetricsAvailableListener {

    private final FrameListener listener;

    // activity弱引用SET
    private final HashMap<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    private final Handler handler;
    private final FrameData frameData = new FrameData();

    private boolean registered = false;

    public FrameMetricsWatcher(FrameListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void start() {
        // Without a listener or a handler, start does nothing and registered stays false.
        if (listener != null && handler != null) {
            if (registered) {
                return;
            }

            registered = true;
            LifecycleCallback.register(this);

            // The activity that ActivityInfo reports as current is attached at once instead of
            // waiting for its next onStart.
            Activity currentActivity = ActivityInfo.getCurrentActivity();
            watchActivity(currentActivity);
        }
    }

    public void watchActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        int hashCode = activity.hashCode();
        // 不能重复的添加listener。
        if (activityRefs.get(hashCode) != null) {
            return;
        }

        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        activityRefs.put(hashCode, weakReference);

        try {
            // Reports are delivered on the given handler's thread.
            activity.getWindow().addOnFrameMetricsAvailableListener(this, handler);
        } catch (Throwable e) {
            Logger.INSTANCE.exception("RMonitor_FrameMetricsWatcher", "addListener", e);
        }
    }

    public void stop() {
        if (registered) {
            LifecycleCallback.unRegister(this);

            for (Map.Entry<Integer, WeakReference<Activity>> entry : activityRefs.entrySet()) {
                final WeakReference<Activity> activityRef = entry.getValue();
                if (activityRef == null) {
                    continue;
                }

                // A reference whose activity has been collected yields null, which removeListener
                // ignores.
                removeListener(activityRef.get());
            }

            activityRefs.clear();
            registered = false;
        }
    }

    public void unwatchActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activityRefs.isEmpty()) {
            return;
        }

        // 如果没有添加，就没有必要去移除listener
        WeakReference<Activity> weakReferenceOfActivity = activityRefs.remove(activity.hashCode());
        if (weakReferenceOfActivity == null) {
            return;
        }

        removeListener(activity);
    }

    public void removeListener(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            activity.getWindow().removeOnFrameMetricsAvailableListener(this);
        } catch (Throwable e) {
            Logger.INSTANCE.exception("RMonitor_FrameMetricsWatcher", "removeListenerInner", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        unwatchActivity(activity);
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        if (Logger.verbos && dropCountSinceLastInvocation > 0) {
            Logger.INSTANCE.v("RMonitor_FrameMetricsWatcher", "onFrameMetricsAvailable dropCount: " + dropCountSinceLastInvocation);
        }

        // Reports already queued on the handler when stop ran are dropped here.
        if (!registered) {
            return;
        }

        if (null != frameMetrics) {
            // The same FrameData object is overwritten on each report, so a listener sees only the
            // latest frame.
            frameData.update(frameMetrics);

            if (listener != null) {
                listener.onFrameData(frameData);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        watchActivity(activity);
    }

    @Override
    public void onStop(Activity activity) {
        unwatchActivity(activity);
    }

    public interface FrameListener {
        void onFrameData(FrameData frameData);
    }
}
