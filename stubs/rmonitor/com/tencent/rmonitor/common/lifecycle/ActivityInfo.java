// Stand-in for the RMonitor performance monitor (the maker's): which activity is in front.
package com.tencent.rmonitor.common.lifecycle;

import android.app.Activity;

public class ActivityInfo {
    /** The activity last resumed (known once a LifecycleCallback listener is registered), or null. */
    public static Activity getCurrentActivity() {
        return LifecycleCallback.getResumedActivity();
    }
}
