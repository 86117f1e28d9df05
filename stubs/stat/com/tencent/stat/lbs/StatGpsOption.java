// Stand-in for the MTA statistics SDK's location options (com.tencent.stat.lbs.StatGpsOption).
package com.tencent.stat.lbs;

/**
 * Plain holder of two values with preset defaults.
 */
public class StatGpsOption {
    private long minTime = 60 * 1000L;
    private float minDistance = 100f;

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }
}
