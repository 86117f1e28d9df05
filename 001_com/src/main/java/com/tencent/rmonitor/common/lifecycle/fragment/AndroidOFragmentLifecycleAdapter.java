/*
 * Relays framework android.app.Fragment lifecycle events from watched activities to registered
 * listeners. One shared instance registers itself on each watched activity's FragmentManager with
 * recursive set to true, so fragments nested inside other fragments are reported too. Each
 * override calls the superclass first, then passes the fragment, or its root view for view
 * destruction, to every listener. Whether an activity is watched depends only on
 * AndroidVersion.isOverO(), never on the activity itself.
 */
package com.tencent.rmonitor.common.lifecycle.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.tencent.bugly.common.utils.AndroidVersion;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * android 8.0 及以上 Fragment生命周期回调
 *
 * @see android.app.FragmentManager.FragmentLifecycleCallbacks
 */
public class AndroidOFragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks
        implements IFragmentWatcher {

    /**
     * Copy-on-write set: listeners may be added or removed from any thread while a dispatch loop
     * runs, because each loop walks a snapshot. Registering the same listener twice keeps one
     * entry.
     */
    private final CopyOnWriteArraySet<IFragmentLifecycleCallbacks> callbacks;

    public static AndroidOFragmentLifecycleAdapter getInstance() {
        return SInstanceHolder.instance;
    }

    private AndroidOFragmentLifecycleAdapter() {
        callbacks = new CopyOnWriteArraySet<>();
    }

    @Override
    public void registerCallbacks(IFragmentLifecycleCallbacks callback) {
        // Null is dropped so the dispatch loops never call into a null listener.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallbacks(IFragmentLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean isWatching(Activity activity) {
        return AndroidVersion.isOverO();
    }

    @Override
    public void watchActivity(Activity activity) {
        // The same object is registered on every activity, so unwatchActivity must receive that
        // same activity to detach it from its manager. A null activity is ignored.
        if (activity != null) {
            activity.getFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void unwatchActivity(Activity activity) {
        if (activity != null) {
            activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        for (IFragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentDestroyed(f);
        }
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        for (IFragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentPreAttached(f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        for (IFragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentResumed(f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // When getView() returns null, no listener hears about this view-destroyed event.
        View view = f.getView();
        if (view != null) {
            for (IFragmentLifecycleCallbacks callback : callbacks) {
                callback.onFragmentViewDestroyed(view);
            }
        }
    }

    /**
     * The instance is built once, when getInstance first touches this holder class.
     */
    public static final class SInstanceHolder {
        static final AndroidOFragmentLifecycleAdapter instance = new AndroidOFragmentLifecycleAdapter();
    }
}
