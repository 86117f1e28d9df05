// Stand-in for the RMonitor performance monitor (the maker's): one plugin's settings (on/off, a
// threshold, the sample ratio), read from the plugin's JSON config.
package com.tencent.rmonitor.base.config.data;

import org.json.JSONObject;

public class RPluginConfig implements Cloneable {

    public final String name;
    public boolean enabled;
    public int threshold;
    public float sampleRatio;

    public RPluginConfig(String name, boolean enabled, int threshold, float sampleRatio) {
        this.name = name;
        this.enabled = enabled;
        this.threshold = threshold;
        this.sampleRatio = sampleRatio;
    }

    /** Takes the keys the object has and keeps the current value for the others. */
    public void parsePluginConfig(JSONObject object) {
        if (object == null) {
            return;
        }
        enabled = object.optBoolean("enabled", enabled);
        threshold = object.optInt("threshold", threshold);
        sampleRatio = (float) object.optDouble("sample_ratio", sampleRatio);
    }

    public void update(RPluginConfig config) {
        if (config == null) {
            return;
        }
        enabled = config.enabled;
        threshold = config.threshold;
        sampleRatio = config.sampleRatio;
    }

    @Override
    public RPluginConfig clone() {
        RPluginConfig config = new RPluginConfig(name, enabled, threshold, sampleRatio);
        return config;
    }
}
