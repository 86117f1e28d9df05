/*
 * Entry point for recording custom events, shared as a lazily created singleton. recordEvent
 * validates the name, metrics and dimensions, builds a JSON event and routes it by state. In INIT,
 * events wait in a queue of at most 1000. In ENABLE, they go to the attached monitor when its
 * config lists the name. In DISABLE, they are refused and the queue is emptied. setMonitorEnabled
 * switches state and is called by the monitor's start and stop and by tryAttachMonitor.
 */
package com.tencent.rmonitor.metrics.event;

import android.text.TextUtils;

import com.tencent.rmonitor.base.plugin.monitor.QAPMMonitorPlugin;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.common.logger.Logger;
import com.tencent.rmonitor.manager.RMonitorLauncher;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class CustomEventWrapper {
    private static volatile CustomEventWrapper instance = null;

    public static final int STATE_INIT = 0;
    public static final int STATE_DISABLE = 1;
    public static final int STATE_ENABLE = 2;

    /**
     * Time of the first attach attempt made before the reporter started; 0 means none yet.
     */
    private long firstPendingTimeMs;
    private volatile int state;
    private CustomEventMonitor monitor;

    private final ConcurrentLinkedQueue<JSONObject> pendingEvents;

    private CustomEventWrapper() {
        firstPendingTimeMs = 0L;
        state = STATE_INIT;
        monitor = null;
        pendingEvents = new ConcurrentLinkedQueue<>();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static CustomEventWrapper getInstance() {
        if (instance == null) {
            synchronized (CustomEventWrapper.class) {
                if (instance == null) {
                    instance = new CustomEventWrapper();
                }
            }
        }
        return instance;
    }


    /**
     * state is read once so the branch taken stays consistent if another thread changes it
     * meanwhile. true means appended or queued, and a queued event can still be dropped at flush
     * if the config does not list its name.
     */
    private boolean dispatchEvent(String eventName, JSONObject eventObj) {
        int state = this.state;
        boolean result = false;
        if (STATE_ENABLE == state) {
            CustomEventMonitor monitor = this.monitor;
            if (monitor != null && monitor.isEventEnabled(eventName)) {
                monitor.addEvent(eventObj);
                result = true;
            }
        } else if (STATE_DISABLE == state) {
            clearPendingEvents();
        } else {
            try {
                if (state == STATE_INIT && pendingEvents.size() < 1000) {
                    // If setMonitorEnabled ran between the state check and this offer, its flush
                    // or clear has already finished. The recheck below then flushes or clears
                    // again, so the event does not stay queued.
                    pendingEvents.offer(eventObj);
                    result = true;
                    // The state may have changed while the event was being queued.
                    if (this.state == STATE_ENABLE) {
                        flushPendingEvents();
                    } else if (this.state == STATE_DISABLE) {
                        clearPendingEvents();
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    private JSONObject validateAndBuild(long timeInMs, String eventName, Map<String, Double> metrics, Map<String, String> dimensions) {
        // Names must be 1 to 64 characters.
        if (TextUtils.isEmpty(eventName) || eventName.length() > 64) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("event_name{%s} is invalid", eventName));
            return null;
        }

        if (!checkMetrics(metrics)) {
            return null;
        }

        if (!checkDimensions(dimensions)) {
            return null;
        }

        return buildEventJson(timeInMs, eventName, metrics, dimensions);
    }

    private void flushPendingEvents() {
        CustomEventMonitor monitor = this.monitor;
        if (monitor != null) {
            try {
                while (!pendingEvents.isEmpty()) {
                    JSONObject eventObj = pendingEvents.poll();
                    // Events queued in INIT are filtered here, because their names could not be
                    // checked against a config before.
                    if (monitor.isEventEnabled(eventObj.optString("event_name"))) {
                        monitor.addEvent(eventObj);
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private void clearPendingEvents() {
        try {
            if (pendingEvents.size() > 0) {
                pendingEvents.clear();
            }
        } catch (Throwable ignore) {
        }
    }

    private void tryAttachMonitor() {
        // Once reporting has started, a missing plugin or a plugin of another type disables
        // recording until a monitor later enables it.
        if (ReporterMachine.INSTANCE.isStart()) {
            QAPMMonitorPlugin plugin = RMonitorLauncher.INSTANCE.getPlugin("custom_event", false);
            if (plugin instanceof CustomEventMonitor) {
                setMonitorEnabled((CustomEventMonitor) plugin, true);
            } else {
                setMonitorEnabled(null, false);
            }
        } else {
            // The 30-minute limit (1800000 ms) counts from the first call made before the reporter
            // starts. It is checked only when recordEvent calls here, not by a timer, and Math.abs
            // makes a large backward clock jump count as elapsed time too.
            if (firstPendingTimeMs == 0L) {
                firstPendingTimeMs = System.currentTimeMillis();
            }
            if (Math.abs(System.currentTimeMillis() - firstPendingTimeMs) > 30 * 60 * 1000) {
                setMonitorEnabled(null, false);
            }
        }
    }

    public void setMonitorEnabled(CustomEventMonitor monitor, boolean enable) {
        if (enable) {
            // monitor is written before the volatile state, so a thread that sees ENABLE and then
            // reads monitor finds it set; the flush then drains events queued during INIT.
            this.monitor = monitor;
            this.state = STATE_ENABLE;
            flushPendingEvents();

            Logger.INSTANCE.d("RMonitor_CustomEvent", "custom event monitor is enabled.");
        } else {
            // From here on, recordEvent refuses events at once until enable is called again; the
            // state never returns to INIT.
            this.monitor = null;
            this.state = STATE_DISABLE;
            clearPendingEvents();
            Logger.INSTANCE.d("RMonitor_CustomEvent", "custom event monitor is disabled.");
        }

        Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("custom event monitor's state is %d", state));
    }

    public boolean recordEvent(long timeInMs, String eventName, Map<String, Double> metrics, Map<String, String> dimensions) {
        // DISABLE is checked first so refused events skip validation and JSON building.
        if (STATE_DISABLE == state) {
            return false;
        }

        JSONObject eventObj = validateAndBuild(timeInMs, eventName, metrics, dimensions);
        if (eventObj == null) {
            return false;
        }

        // Only INIT tries to attach, and that call may switch the state to ENABLE or DISABLE
        // before dispatch.
        if (state == STATE_INIT) {
            tryAttachMonitor();
        }

        boolean result = dispatchEvent(eventName, eventObj);
        if (result) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("event_name{%s} is appended/cached.", eventName));
        } else {
            Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("event_name{%s} is discarded.", eventName));
        }
        return result;
    }

    public boolean checkMetrics(Map<String, Double> metrics) {
        // A null map is allowed and yields an event without a metrics key.
        if (metrics == null) {
            return true;
        }
        // The limit comes from the monitor's config, or is 50 when none is attached, as in INIT,
        // so 51 metrics are refused by default.
        if (metrics.size() > getMetricsLimit()) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("size of metrics is over limit {%d}", metrics.size()));
            return false;
        }
        // Each key must be 1 to 64 characters and each value a finite number; one bad entry
        // refuses the whole event.
        for (Map.Entry<String, Double> entry : metrics.entrySet()) {
            String tmpKey = entry.getKey();
            if (TextUtils.isEmpty(tmpKey) || tmpKey.length() > 64) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("key{%s} is invalid", tmpKey));
                return false;
            }
            Double tmpVal = entry.getValue();
            if (tmpVal == null) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("value of key{%s} is null", tmpKey));
                return false;
            }
            if (tmpVal.isInfinite() || tmpVal.isNaN()) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("value of key{%s} is invalid", tmpKey));
                return false;
            }
        }
        return true;
    }

    public int getMetricsLimit() {
        CustomEventMonitor monitor = this.monitor;
        if (monitor != null) {
            CustomEventConfig config = monitor.getConfig();
            if (config != null) {
                return config.getMetricsLimit();
            }
        }
        return 50;
    }

    public JSONObject buildEventJson(long timeInMs, String eventName, Map<String, Double> metrics, Map<String, String> dimensions) {
        JSONObject result = null;
        try {
            // result is assigned before any put, so a failure partway returns the object filled so
            // far rather than null; flushPendingEvents later reads event_name back from it.
            result = new JSONObject();
            result.put("event_name", eventName);
            result.put("event_time_in_ms", timeInMs);
            if (metrics != null) {
                JSONObject metricsJson = new JSONObject();
                for (Map.Entry<String, Double> entry : metrics.entrySet()) {
                    metricsJson.put(entry.getKey(), entry.getValue());
                }
                result.put("metrics", metricsJson);
            }
            if (dimensions != null) {
                JSONObject dimensionsJson = new JSONObject();
                for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                    dimensionsJson.put(entry.getKey(), entry.getValue());
                }
                result.put("dimensions", dimensionsJson);
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    public boolean checkDimensions(Map<String, String> dimensions) {
        if (dimensions == null) {
            return true;
        }
        if (dimensions.size() > getDimensionsLimit()) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("size of dimensions is over limit {%d}", dimensions.size()));
            return false;
        }
        // Dimension keys follow the metric key rule, and values must be 1 to 256 characters, so an
        // empty value refuses the event.
        for (Map.Entry<String, String> entry : dimensions.entrySet()) {
            String tmpKey = entry.getKey();
            if (TextUtils.isEmpty(tmpKey) || tmpKey.length() > 64) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("key{%s} is invalid", tmpKey));
                return false;
            }
            String tmpVal = entry.getValue();
            if (TextUtils.isEmpty(tmpVal) || tmpVal.length() > 256) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("value{%s} of key{%s} is invalid", tmpVal, tmpKey));
                return false;
            }
        }
        return true;
    }

    /**
     * Same fallback as getMetricsLimit: 50 until an attached monitor has a config.
     */
    public int getDimensionsLimit() {
        CustomEventMonitor monitor = this.monitor;
        if (monitor != null) {
            CustomEventConfig config = monitor.getConfig();
            if (config != null) {
                return config.getDimensionsLimit();
            }
        }
        return 50;
    }
}
