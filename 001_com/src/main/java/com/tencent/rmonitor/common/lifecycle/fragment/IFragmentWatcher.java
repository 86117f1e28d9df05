/*
 * Contract for following fragment lifecycles per activity: callbacks are registered or removed,
 * and single activities are watched, unwatched or queried.
 */
package com.tencent.rmonitor.common.lifecycle.fragment;

import android.app.Activity;

public interface IFragmentWatcher {
    void registerCallbacks(IFragmentLifecycleCallbacks callbacks);

    void unregisterCallbacks(IFragmentLifecycleCallbacks callbacks);

    boolean isWatching(Activity activity);

    void unwatchActivity(Activity activity);

    void watchActivity(Activity activity);
}
