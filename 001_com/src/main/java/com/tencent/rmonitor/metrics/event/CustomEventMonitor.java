/*
 * Collects custom events into one pending report whose Attributes.event_infos array grows with
 * each addEvent. A batch is handled in one of two ways. reportEvent uploads it at once when the
 * batch count is reached or the app goes to the background. A delayed task writes it to the report
 * cache without clearing it. start and stop register this plugin with CustomEventWrapper, which
 * forwards recorded events here only while it is enabled.
 */
package com.tencent.rmonitor.metrics.event;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.builder.ReportDataBuilder;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.reporter.data.ReportStrategy;
import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.config.data.RPluginConfig;
import com.tencent.rmonitor.base.db.ReportDataCacheMngImpl;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.base.plugin.monitor.RMonitorPlugin;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.lifecycle.SimpleActivityStateCallback;
import com.tencent.rmonitor.common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomEventMonitor extends RMonitorPlugin {

    private boolean running;

    private SimpleActivityStateCallback backgroundCallback;

    /**
     * cachedEvents is the same array stored inside cachedReportData's params, so appending to it
     * changes the pending report; the code sets and clears both together.
     */
    private ReportData cachedReportData;
    private JSONArray cachedEvents;

    private CustomEventConfig config;

    /**
     * Non-null while a delayed cache write is pending, which stops scheduleReport from posting a
     * second one.
     */
    private Runnable delayedReportTask;

    public CustomEventMonitor() {
        running = false;
        backgroundCallback = null;

        cachedReportData = null;
        cachedEvents = null;

        config = null;

        delayedReportTask = null;
    }

    @Override
    public String getPluginName() {
        return "custom_event";
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public CustomEventConfig getConfig() {
        return config;
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        Logger.INSTANCE.d("RMonitor_CustomEvent", "start CustomEventMonitor");

        running = true;
        // The callback is created once and registered again on each start, so restarts reuse it.
        if (backgroundCallback == null) {
            backgroundCallback = new SimpleActivityStateCallback() {
                @Override
                public void onBackground() {
                    reportEvent("onBackground");
                }
            };
        }
        LifecycleCallback.register(backgroundCallback);

        // config is replaced only when the stored plugin config has this type. Otherwise it keeps
        // its earlier value, and while it is null getBatchCount and getBatchIntervalMs use their
        // defaults.
        RPluginConfig cfg = ConfigProxy.INSTANCE.getConfig().getPluginConfig("custom_event");
        if (cfg instanceof CustomEventConfig) {
            config = (CustomEventConfig) cfg;
        }
        CustomEventWrapper.getInstance().setMonitorEnabled(this, true);
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        Logger.INSTANCE.d("RMonitor_CustomEvent", "stop CustomEventMonitor");

        running = false;
        if (backgroundCallback != null) {
            LifecycleCallback.unRegister(backgroundCallback);
        }
        CustomEventWrapper.getInstance().setMonitorEnabled(this, false);
    }

    public void addEvent(JSONObject eventObj) {
        if (eventObj == null) {
            return;
        }
        ReportData reportData = cachedReportData;
        JSONArray reportEvents = cachedEvents;
        // Starts a new batch lazily; if params comes back null, reportEvents stays null and this
        // event is dropped.
        if (reportData == null || reportEvents == null) {
            try {
                UserMeta userMeta = BaseInfo.userMeta;
                JSONObject params = ReportDataBuilder.makeParam(BaseInfo.app,
                        "metric", "custom_event",
                        userMeta);
                if (params != null) {
                    JSONObject attributes = ReportDataBuilder.makeAttributes();
                    reportEvents = new JSONArray();
                    attributes.put("event_infos",
                            reportEvents);
                    params.put("Attributes", attributes);
                    reportData = new ReportData(userMeta.uin, 1,
                            "custom_event", params);
                } else {
                    Logger.INSTANCE.d("RMonitor_CustomEvent", "add event fail for params is null.");
                }
            } catch (Throwable th) {
                Logger.INSTANCE.d("RMonitor_CustomEvent",
                        "add event fail for " + th.getMessage());
            }
            cachedEvents = reportEvents;
            cachedReportData = reportData;
        }

        if (reportEvents != null) {
            try {
                reportEvents.put(eventObj);
            } catch (Throwable ignore) {
            }
            // With the default count of 20, the twentieth event uploads the batch and the next one
            // starts a new one; a batch length of 0 uploads every event on its own.
            if (reportEvents.length() >= getBatchCount()) {
                reportEvent("meet_batch_count");
            } else {
                scheduleReport();
            }
        }
    }

    /**
     * False until a config arrives, and for any name the config does not list.
     */
    public boolean isEventEnabled(String eventName) {
        CustomEventConfig cfg = this.config;
        return cfg != null && cfg.containsEvent(eventName);
    }

    public void scheduleReport() {
        if (delayedReportTask != null) {
            return;
        }

        // The task reads the batch that is current when it runs, not when it was posted, and
        // leaves it in memory, so later events still join it. Clearing delayedReportTask lets the
        // next addEvent post another task.
        delayedReportTask = new Runnable() {
            @Override
            public void run() {
                try {
                    ReportData reportData = cachedReportData;
                    JSONArray reportEvents = cachedEvents;
                    if (reportData != null && reportEvents != null) {
                        Logger.INSTANCE.d("RMonitor_CustomEvent",
                                "cacheEvents, cacheEvent: " + reportEvents.length());
                        new ReportDataCacheMngImpl().updateReportDataToCache(reportData);
                    }
                } catch (Throwable ignore) {
                }
                delayedReportTask = null;
            }
        };

        ReporterMachine.INSTANCE.postDelayed(delayedReportTask, getBatchIntervalMs());
    }

    public void reportEvent(String scene) {
        JSONArray reportEvents = cachedEvents;
        ReportData reportData = cachedReportData;
        // The batch is detached before upload so events added afterwards start a fresh report
        // instead of joining one already sent.
        cachedReportData = null;
        cachedEvents = null;

        if (reportData != null && reportEvents != null) {
            try {
                Logger.INSTANCE.d("RMonitor_CustomEvent",
                        "reportEvent, reason: " + scene + ", event_count: " + reportEvents.length());
                reportData.getReportStrategy().setUploadStrategy(ReportStrategy.UploadStrategy.UPLOAD_ANY);
                ReporterMachine.INSTANCE.reportNow(reportData, null);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * These defaults match CustomEventConfig's own: 20 events and 300000 ms.
     */
    public int getBatchCount() {
        return config == null ? 20 : config.getBatchLength();
    }

    public long getBatchIntervalMs() {
        return config == null ? 300000L : config.getCacheIntervalMs();
    }
}
