/*
 * Holds the custom event plugin's settings: which event names are allowed, the batch size, the
 * cache interval and the limits on metrics and dimensions per event. parsePluginConfig fills it
 * from JSON, keeps defaults for absent keys and falls back to them for negative values. update
 * copies another instance field by field, and clone builds a fresh copy through update, so the
 * copy gets its own event name list.
 */
package com.tencent.rmonitor.metrics.event;

import android.text.TextUtils;

import com.tencent.rmonitor.base.config.data.RPluginConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEventConfig extends RPluginConfig {

    /**
     * Allowed event names; empty until a config lists some, so containsEvent rejects every name by
     * default.
     */
    private final ArrayList<String> eventNames;
    private int batchLength;
    private long cacheIntervalSecond;
    private int dimensionsLimit;
    private int metricsLimit;

    public CustomEventConfig(String pluginName) {
        super(pluginName, true, 100000, 1.0f);
        this.eventNames = new ArrayList<>();
        this.batchLength = 20;
        this.cacheIntervalSecond = 300L;
        this.dimensionsLimit = 50;
        this.metricsLimit = 50;
    }

    /**
     * Keys are read only when present. A negative value, e.g. batch_length -5, becomes 20, while 0
     * is kept, so a zero interval makes getCacheIntervalMs return 0.
     */
    private void parseBatchAndInterval(JSONObject object) {
        if (object.has("batch_length")) {
            int batch = object.optInt("batch_length", BATCH_HOPE_LENGTH);
            if (batch < 0) {
                batch = BATCH_HOPE_LENGTH;
            }
            this.batchLength = batch;
        }
        if (object.has(CACHE_INTERVAL_SECOND)) {
            long interval = object.optLong(CACHE_INTERVAL_SECOND, BATCH_HOPE_INTERVAL);
            if (interval < 0) {
                interval = BATCH_HOPE_INTERVAL;
            }
            this.cacheIntervalSecond = interval;
        }
    }

    private void parseLimits(JSONObject object) {
        if (object.has(METRICS_LIMIT)) {
            int metricsLimit = object.optInt(METRICS_LIMIT, METRICS_HOPE_LIMIT);
            if (metricsLimit < 0) {
                metricsLimit = METRICS_HOPE_LIMIT;
            }
            this.metricsLimit = metricsLimit;
        }
        if (object.has(DIMENSIONS_LIMIT)) {
            int dimensionLimit = object.optInt(DIMENSIONS_LIMIT, DIMENSION_HOPE_LIMIT);
            if (dimensionLimit < 0) {
                dimensionLimit = DIMENSION_HOPE_LIMIT;
            }
            this.dimensionsLimit = dimensionLimit;
        }
    }

    /**
     * The list is replaced only when events is a JSON array, and empty strings are skipped. If
     * getString throws, the list stays partly rebuilt and the exception reaches parsePluginConfig.
     */
    private void parseEvents(JSONObject object) throws JSONException {
        if (object.has("events")) {
            JSONArray eventArray = object.optJSONArray("events");
            if (eventArray != null) {
                this.eventNames.clear();
                for (int i = 0; i < eventArray.length(); i++) {
                    String event = eventArray.getString(i);
                    if (!TextUtils.isEmpty(event)) {
                        this.eventNames.add(event);
                    }
                }
            }
        }
    }

    public int getBatchLength() {
        return batchLength;
    }

    public boolean containsEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        return eventNames.contains(eventName);
    }

    /**
     * Converts the stored seconds, e.g. the default 300 s becomes 300000 ms.
     */
    public long getCacheIntervalMs() {
        return cacheIntervalSecond * 1000L;
    }

    public int getDimensionsLimit() {
        return dimensionsLimit;
    }

    public int getMetricsLimit() {
        return metricsLimit;
    }

    @Override
    public void parsePluginConfig(JSONObject object) {
        if (object == null) {
            return;
        }
        super.parsePluginConfig(object);
        // One try covers all three steps in this order, so an exception while parsing events also
        // skips batch, interval and limit parsing.
        try {
            parseEvents(object);
            parseBatchAndInterval(object);
            parseLimits(object);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void update(RPluginConfig config) {
        super.update(config);
        if (config instanceof CustomEventConfig) {
            CustomEventConfig cfg = (CustomEventConfig) config;

            // Copies the contents instead of sharing the list, so later changes to either config
            // stay out of the other.
            this.eventNames.clear();
            this.eventNames.addAll(cfg.eventNames);

            this.batchLength = cfg.batchLength;
            this.cacheIntervalSecond = cfg.cacheIntervalSecond;
            this.dimensionsLimit = cfg.dimensionsLimit;
            this.metricsLimit = cfg.metricsLimit;
        }
    }

    @Override
    public RPluginConfig clone() {
        CustomEventConfig cfg = new CustomEventConfig(name);
        cfg.update(this);

        return cfg;
    }

    private static final String METRICS_LIMIT = "metrics_limit";
    private static final String DIMENSIONS_LIMIT = "dimensions_limit";
    private static final String CACHE_INTERVAL_SECOND = "cache_interval_second";

    /**
     * Fallbacks for negative values; they equal the constructor defaults.
     */
    private static final int METRICS_HOPE_LIMIT = 50;
    private static final int DIMENSION_HOPE_LIMIT = 50;
    private static final int BATCH_HOPE_LENGTH = 20;
    private static final long BATCH_HOPE_INTERVAL = 5 * 60;
}
