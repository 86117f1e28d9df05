package com.tencent.portfolio.graphics.data;

/**
 * One sample on the minute chart with its drawing flags.
 */
public class GMinutePoint {

    public float xValue;
    public float yValue;
    public byte markType;

    public float offset;
    public float ratio;
    public byte fillType;
    public byte pointType;
    public byte lineType;

    public GMinutePoint() {}
}
