/*
 * Holds the lag-monitoring settings passed to observers such as VSyncObserver. reset restores the
 * same defaults as the field initializers, and copyFrom overwrites every field from another
 * instance.
 */
package com.tencent.rmonitor.looper.provider;

public class LagParam {
    public float sampleRatio = 0.1f;
    public long lagThreshold = 200;
    public long timeout = 3000;
    public long minFps = 52;
    public boolean enabled = true;
    public String messageType = "msg";

    public void reset() {
        this.sampleRatio = 0.1f;
        this.lagThreshold = 200;
        this.timeout = 3000;
        this.minFps = 52;
        this.enabled = true;
        this.messageType = "msg";
    }

    public void copyFrom(LagParam copy) {
        // A null source leaves all current values unchanged.
        if (copy == null) {
            return;
        }

        this.sampleRatio = copy.sampleRatio;
        this.lagThreshold = copy.lagThreshold;
        this.timeout = copy.timeout;
        this.minFps = copy.minFps;
        this.enabled = copy.enabled;
        this.messageType = copy.messageType;
    }

    @Override
    public String toString() {
        // Fields appear in this order: ratio, threshold, minFps, timeout, enabled, type. minFps
        // comes before timeout here, unlike the declaration order.
        return "[" +sampleRatio +
                "," +lagThreshold +
                "," +minFps +
                "," +timeout +
                "," +enabled +
                "," +messageType +
                "]";
    }
}
