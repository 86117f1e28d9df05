// Stand-in for the RMonitor performance monitor (the maker's): hears which activity is in front.
package com.tencent.rmonitor.metrics.looper;

public interface ActivitySwitch {
    void onActivityNameChanged(String activityName);

    void onActivityResumed();

    void onActivityPaused();
}
