// Stand-in for the RMonitor performance monitor (the maker's): tells an ActivitySwitch when an
// activity comes to the front (its name first when another one did before) and when it leaves.
package com.tencent.rmonitor.metrics.looper;

import android.app.Activity;

import com.tencent.rmonitor.common.lifecycle.ActivityInfo;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.lifecycle.SimpleActivityStateCallback;

public class ActivitySwitchMonitor extends SimpleActivityStateCallback {

    private final ActivitySwitch activitySwitch;
    private String activityName;

    public ActivitySwitchMonitor(ActivitySwitch activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    public void start() {
        LifecycleCallback.register(this);
        Activity current = ActivityInfo.getCurrentActivity();
        if (current != null) {
            onResume(current);
        }
    }

    public void stop() {
        LifecycleCallback.unRegister(this);
        activityName = null;
    }

    @Override
    public void onResume(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.equals(activityName)) {
            activityName = name;
            activitySwitch.onActivityNameChanged(name);
        }
        activitySwitch.onActivityResumed();
    }

    @Override
    public void onPause(Activity activity) {
        activitySwitch.onActivityPaused();
    }
}
