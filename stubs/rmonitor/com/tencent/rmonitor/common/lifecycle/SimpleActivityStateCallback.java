// Stand-in for the RMonitor performance monitor (the maker's): an activity-state listener with
// empty defaults, fed by LifecycleCallback.
package com.tencent.rmonitor.common.lifecycle;

import android.app.Activity;

public class SimpleActivityStateCallback {
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /** The app went to the background: no activity of it is started any more. */
    public void onBackground() {
    }
}
