// Stand-in for the RMonitor performance monitor (the maker's): tells its listeners each time the
// activity in front draws, so that the next frame counts as a UI refresh.
package com.tencent.rmonitor.metrics.looper;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.tencent.rmonitor.common.lifecycle.ActivityInfo;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.lifecycle.SimpleActivityStateCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class UIRefreshWatcher extends SimpleActivityStateCallback implements ViewTreeObserver.OnDrawListener {

    public interface UIRefreshListener {
        void markSkipNext();
    }

    private static final UIRefreshWatcher instance = new UIRefreshWatcher();

    private final CopyOnWriteArrayList<UIRefreshListener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> watched = new WeakReference<>(null);

    public static UIRefreshWatcher getInstance() {
        return instance;
    }

    public void register(UIRefreshListener listener) {
        if (listener == null || !listeners.addIfAbsent(listener)) {
            return;
        }
        if (listeners.size() == 1) {
            LifecycleCallback.register(this);
            watch(ActivityInfo.getCurrentActivity());
        }
    }

    public void unRegister(UIRefreshListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            LifecycleCallback.unRegister(this);
            unwatch();
        }
    }

    @Override
    public void onResume(Activity activity) {
        watch(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (watched.get() == activity) {
            unwatch();
        }
    }

    @Override
    public void onDraw() {
        for (UIRefreshListener listener : listeners) {
            listener.markSkipNext();
        }
    }

    private void watch(Activity activity) {
        if (activity == null || activity.getWindow() == null || watched.get() == activity) {
            return;
        }
        unwatch();
        activity.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(this);
        watched = new WeakReference<>(activity);
    }

    private void unwatch() {
        Activity activity = watched.get();
        watched = new WeakReference<>(null);
        if (activity != null && activity.getWindow() != null) {
            ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnDrawListener(this);
            }
        }
    }
}
