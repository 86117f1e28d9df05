/*
 * Relays lifecycle events of androidx fragments held by a FragmentActivity's support
 * FragmentManager to registered listeners. One shared instance registers itself with recursive set
 * to true, so child fragments are reported too. Each override calls the superclass, then forwards
 * the fragment, or its root view on view destruction, to every listener. isWatching tests the
 * activity by class name through ClassUtil, while watch and unwatch re-check with instanceof
 * before casting.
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
 * FragmentActivity 的 support FragmentManager 下的Fragment生命周期回调。
 *
 * @see FragmentManager.FragmentLifecycleCallbacks
 */
public class AndroidV4FragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks
        implements IFragmentWatcher {

    /**
     * The listener set read by every dispatch loop. Copy-on-write lets another thread register or
     * remove listeners while events are being delivered.
     */
    private final CopyOnWriteArraySet<IFragmentLifecycleCallbacks> callbacks;

    public static AndroidV4FragmentLifecycleAdapter getInstance() {
        return SInstanceHolder.instance;
    }

    private AndroidV4FragmentLifecycleAdapter() {
        callbacks = new CopyOnWriteArraySet<>();
    }

    @Override
    public void registerCallbacks(IFragmentLifecycleCallbacks callback) {
        // Nulls are dropped, so the loops below never see a null listener.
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
        // Decides by the fully qualified name of the androidx FragmentActivity class rather than
        // by a direct type test.
        return ClassUtil.objectIsInstanceClass(activity
                , "androidx.fragment.app.FragmentActivity");
    }

    @Override
    public void watchActivity(Activity activity) {
        // Any other activity type is skipped silently. Recursive registration means events also
        // arrive for fragments added inside other fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void unwatchActivity(Activity activity) {
        // Detaches only from this activity's support manager, so it needs the same activity that
        // was passed to watchActivity.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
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
        // A null view means listeners get no view-destroyed event for this fragment.
        View view = f.getView();
        if (view != null) {
            for (IFragmentLifecycleCallbacks callback : callbacks) {
                callback.onFragmentViewDestroyed(view);
            }
        }
    }

    /**
     * The instance is created once, on the first getInstance call that loads this holder.
     */
    public static final class SInstanceHolder {
        static final AndroidV4FragmentLifecycleAdapter instance = new AndroidV4FragmentLifecycleAdapter();
    }
}
