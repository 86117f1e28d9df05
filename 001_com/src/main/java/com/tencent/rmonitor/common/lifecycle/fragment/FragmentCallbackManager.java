/*
 * Central entry point for fragment lifecycle listening: registering the first listener starts it,
 * and unregistering the last one stops it. start fills a watcher set with the adapter singletons
 * and registers an activity-state callback; the platform adapter is included only when
 * AndroidVersion.isOverO() is true. On each activity create or destroy, every watcher that accepts
 * the activity attaches to or detaches from that activity's fragment manager. Each new listener is
 * handed to every current watcher, and the watchers deliver the fragment events.
 */
package com.tencent.rmonitor.common.lifecycle.fragment;

import android.app.Activity;

import com.tencent.bugly.common.utils.AndroidVersion;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.lifecycle.SimpleActivityStateCallback;
import com.tencent.rmonitor.common.logger.Logger;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment生命周期的回调管理类，统一开始结束监听
 *
 */
public class FragmentCallbackManager {

    private static final String TAG = "FragmentCallbackManager";

    /**
     * The one activity-state listener, registered in start and unregistered in stop. Its callbacks
     * make watchers attach to activities.
     */
    private MySimpleActivityStateCallBack activityStateCallback = new MySimpleActivityStateCallBack();
    /**
     * Watchers added in start and removed in stop. The activity callback reads this set through
     * getInstance().
     */
    private CopyOnWriteArraySet<IFragmentWatcher> watchers = new CopyOnWriteArraySet<>();

    /**
     * Listeners held by the manager; when this set becomes empty, unregisterCallback calls stop.
     */
    private final CopyOnWriteArraySet<IFragmentLifecycleCallbacks> callbacks;

    /**
     * Running flag. start and stop each return early when it already holds their target value.
     */
    private final AtomicBoolean started;

    public static FragmentCallbackManager getInstance() {
        return SInstanceHolder.instance;
    }

    private FragmentCallbackManager() {
        callbacks = new CopyOnWriteArraySet<>();
        started = new AtomicBoolean(false);
    }

    private void stop() {
        if (!started.get()) {
            return;
        }
        // After this, the activity callback is unregistered and the three adapters are removed
        // from the watcher set, so later activities are not attached.
        started.compareAndSet(true, false);

        //stop Activity callback
        LifecycleCallback.unRegister(activityStateCallback);
        //stop Fragment callback
        try {
            watchers.remove(AndroidOFragmentLifecycleAdapter.getInstance());
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidOFragmentLifecycleAdapter stop failed");
        }

        try {
            watchers.remove(AndroidXFragmentLifecycleAdapter.getInstance());
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidXFragmentLifecycleAdapter stop failed");
        }

        try {
            watchers.remove(AndroidV4FragmentLifecycleAdapter.getInstance());
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidV4FragmentLifecycleAdapter stop failed");
        }
        Logger.INSTANCE.i(TAG, "stop success");
    }

    /**
     * Order matters: start runs before the loop, so on the first registration the watcher set is
     * already filled. Otherwise the loop would find no watchers and the listener would reach no
     * adapter.
     */
    public void registerCallback(IFragmentLifecycleCallbacks callback) {
        if (callback != null) {
            callbacks.add(callback);

            //当注册后就开始监听
            if (!started.get()) {
                start();
            }

            // For example, on a device where isOverO() is true, the listener is handed to all
            // three adapters.
            for (IFragmentWatcher watcher : watchers) {
                watcher.registerCallbacks(callback);
            }
        }
    }

    public void start() {
        if (started.get()) {
            return;
        }
        started.compareAndSet(false, true);

        //start Fragment callback
        try {
            //Android O 开始使用系统自带类
            if (AndroidVersion.isOverO()) {
                watchers.add(AndroidOFragmentLifecycleAdapter.getInstance());
            }
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidOFragmentLifecycleAdapter start failed");
        }

        // Each getInstance call loads an adapter class. If a class it depends on is missing at
        // runtime, the error is caught and logged, and the remaining adapters are still added. The
        // activity callback is registered only after all three attempts.
        try {
            //使用 androidx 依赖包
            watchers.add(AndroidXFragmentLifecycleAdapter.getInstance());
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidXFragmentLifecycleAdapter start failed");
        }

        try {
            watchers.add(AndroidV4FragmentLifecycleAdapter.getInstance());
        } catch (Throwable e) {
            // ignore
            Logger.INSTANCE.w(TAG, "AndroidV4FragmentLifecycleAdapter start failed");
        }

        //start Activity callback
        LifecycleCallback.register(activityStateCallback);
        Logger.INSTANCE.i(TAG, "start success");
    }

    public void unregisterCallback(IFragmentLifecycleCallbacks callback) {
        // Ignored for a null listener or when not started. Otherwise the listener is removed from
        // the manager and from each watcher.
        if (callback != null && started.get()) {
            callbacks.remove(callback);

            for (IFragmentWatcher watcher : watchers) {
                watcher.unregisterCallbacks(callback);
            }

            //当所有注册的回调都注销之后，则直接结束
            if (callbacks.size() == 0) {
                // For example, with listeners A and B registered, removing A leaves one and
                // nothing stops; removing B empties the set and stop runs.
                stop();
            }

        }
    }

    /**
     * The manager is created once, when getInstance first loads this holder.
     */
    public static final class SInstanceHolder {
        static final FragmentCallbackManager instance = new FragmentCallbackManager();
    }

    /**
     * Static callback that reaches the watcher set through getInstance(). Each activity is offered
     * to every watcher, and only those whose isWatching accepts it act on it.
     */
    public static class MySimpleActivityStateCallBack extends SimpleActivityStateCallback {
        @Override
        public void onCreate(Activity activity) {
            for (IFragmentWatcher watcher : getInstance().watchers) {
                if (watcher.isWatching(activity)) {
                    watcher.watchActivity(activity);
                }
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            // Uses the same isWatching test as onCreate, so a watcher detaches from exactly the
            // activities it would have attached to.
            for (IFragmentWatcher watcher : getInstance().watchers) {
                if (watcher.isWatching(activity)) {
                    watcher.unwatchActivity(activity);
                }
            }
        }
    }
}
