package com.tencent.portfolio.graphics.data;

/**
 * One sample of the fund's intraday estimate: the estimated value, its change and percent change
 * from the open value, and the time of the sample.
 */
public class GFundKJGuZhiMinutePoint {

    public float value;
    public float change;
    public float percent;
    public byte hour;
    public byte minute;
}
