/*
 * Forwards lifecycle events from androidx fragments under a FragmentActivity's support
 * FragmentManager to a set of registered listeners. The single shared instance attaches itself to
 * an activity's manager in watchActivity and detaches in unwatchActivity. Each override runs the
 * superclass first, then loops over every listener. isWatching checks the activity by class name
 * through ClassUtil, and the watch methods repeat the check with instanceof before casting, so
 * other activities are left untouched.
 */
package com.tencent.rmonitor.common.lifecycle.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.common.util.ClassUtil;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * androidx 包下的 Fragment 生命周期回调。
 *
 * @see androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
 */
public class AndroidXFragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks
        implements IFragmentWatcher {

    /**
     * Copy-on-write, so dispatch loops iterate a snapshot while listeners are added or removed on
     * other threads. Duplicates collapse to one entry.
     */
    private final CopyOnWriteArraySet<IFragmentLifecycleCallbacks> callbacks;

    public static AndroidXFragmentLifecycleAdapter getInstance() {
        return SInstanceHolder.instance;
    }


    private AndroidXFragmentLifecycleAdapter() {
        callbacks = new CopyOnWriteArraySet<>();
    }

    @Override
    public void registerCallbacks(IFragmentLifecycleCallbacks callback) {
        // A null listener is ignored rather than stored.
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
        // Accepts an activity whose class matches androidx.fragment.app.FragmentActivity by name,
        // as reported by ClassUtil.
        return ClassUtil.objectIsInstanceClass(activity
                , "androidx.fragment.app.FragmentActivity");
    }

    @Override
    public void watchActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // Passing true also reports fragments nested inside other fragments. The same adapter
            // object is registered on every watched activity.
            fragmentManager.registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void unwatchActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // Both methods fetch the manager through getSupportFragmentManager() of the given
            // activity, so the same activity must be passed here to remove this adapter from it.
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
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
        // The root view can already be null at this point; in that case the event is not
        // forwarded.
        View view = f.getView();
        if (view != null) {
            for (IFragmentLifecycleCallbacks callback : callbacks) {
                callback.onFragmentViewDestroyed(view);
            }
        }
    }

    /**
     * The JVM builds this instance once, when getInstance first loads the holder class.
     */
    public static final class SInstanceHolder {
        static final AndroidXFragmentLifecycleAdapter instance = new AndroidXFragmentLifecycleAdapter();
    }


}
