// Stand-in for the RMonitor performance monitor (the maker's): the dropped-frame plugin. Per
// activity in front it collects frames through the SDK's collector (FrameMetrics from Android N,
// vsync before) and reports the activity's frames when another activity comes or the plugin stops.
package com.tencent.rmonitor.metrics.looper;

import android.os.Build;
import android.os.SystemClock;

import com.tencent.rmonitor.base.plugin.monitor.RMonitorPlugin;
import com.tencent.rmonitor.base.reporter.MetricReport;

import org.json.JSONException;
import org.json.JSONObject;

public class DropFrameMonitor extends RMonitorPlugin implements ActivitySwitch {

    private MetricCollector collector;
    private ActivitySwitchMonitor switchMonitor;

    @Override
    public String getPluginName() {
        return "looper_metric";
    }

    @Override
    public boolean isRunning() {
        return switchMonitor != null;
    }

    @Override
    public synchronized void start() {
        if (switchMonitor != null) {
            return;
        }
        collector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? new MetricCollectorImplV2() : new MetricCollectorImplV1();
        switchMonitor = new ActivitySwitchMonitor(this);
        switchMonitor.start();
    }

    @Override
    public synchronized void stop() {
        if (switchMonitor == null) {
            return;
        }
        switchMonitor.stop();
        switchMonitor = null;
        finish();
    }

    @Override
    public void onActivityNameChanged(String activityName) {
        finish();
        collector.start(activityName, SystemClock.uptimeMillis());
    }

    @Override
    public void onActivityResumed() {
        collector.resume();
    }

    @Override
    public void onActivityPaused() {
        collector.pause();
    }

    private void finish() {
        MetricCollector current = collector;
        if (current == null || !current.stop() || current.getFrameCount() == 0) {
            return;
        }
        try {
            JSONObject attributes = new JSONObject();
            attributes.put("scene", current.getActivityName());
            attributes.put("frame_count", current.getFrameCount());
            attributes.put("total_time_ns", current.getTotalTimeNanos());
            attributes.put("dropped_frames", current.getDroppedFrames());
            attributes.put("slow_frames", current.getSlowFrameCount());
            MetricReport.send("metric", getPluginName(), attributes);
        } catch (JSONException ignore) {
        }
    }
}
