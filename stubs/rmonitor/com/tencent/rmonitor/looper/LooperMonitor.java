// Stand-in for the RMonitor performance monitor (the maker's): the main-thread lag plugin. It
// watches frames through the SDK's VSyncObserver and reports each lag.
package com.tencent.rmonitor.looper;

import com.tencent.rmonitor.base.plugin.monitor.RMonitorPlugin;
import com.tencent.rmonitor.base.reporter.MetricReport;
import com.tencent.rmonitor.looper.provider.LagParam;

import org.json.JSONException;
import org.json.JSONObject;

public class LooperMonitor extends RMonitorPlugin implements LagObserver.LagListener {

    private final LagParam lagParam = new LagParam();
    private VSyncObserver observer;

    @Override
    public String getPluginName() {
        return "looper_stack";
    }

    @Override
    public boolean isRunning() {
        return observer != null;
    }

    @Override
    public synchronized void start() {
        if (observer != null) {
            return;
        }
        observer = new VSyncObserver(lagParam);
        observer.setLagListener(this);
        observer.start();
    }

    @Override
    public synchronized void stop() {
        if (observer != null) {
            observer.stop();
            observer = null;
        }
    }

    @Override
    public void onLag(Thread thread, long startUptimeMillis, long costMillis) {
        try {
            JSONObject attributes = new JSONObject();
            attributes.put("thread_name", thread == null ? "" : thread.getName());
            attributes.put("time_cost", costMillis);
            attributes.put("start_time", startUptimeMillis);
            attributes.put("threshold", lagParam.lagThreshold);
            MetricReport.send("looper", getPluginName(), attributes);
        } catch (JSONException ignore) {
        }
    }
}
