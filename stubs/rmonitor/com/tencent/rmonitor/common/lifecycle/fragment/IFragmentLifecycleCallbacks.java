// Stand-in for the RMonitor performance monitor (the maker's): what a fragment-lifecycle listener
// hears; the fragment is a platform or AndroidX one, so it comes as Object.
package com.tencent.rmonitor.common.lifecycle.fragment;

import android.view.View;

public interface IFragmentLifecycleCallbacks {
    void onFragmentPreAttached(Object fragment);

    void onFragmentResumed(Object fragment);

    void onFragmentViewDestroyed(View view);

    void onFragmentDestroyed(Object fragment);
}
