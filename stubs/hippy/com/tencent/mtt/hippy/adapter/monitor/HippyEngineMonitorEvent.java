// Stand-in for the Hippy UI framework's HippyEngineMonitorEvent: one timed step of loading a page.
package com.tencent.mtt.hippy.adapter.monitor;

public class HippyEngineMonitorEvent {
    public String eventName;
    public long startTime;
    public long endTime;
}
