/*
 * Plain holder pairing a moving-average line's label with its period and colour.
 */
package com.tencent.portfolio.graphics.data;

public class MALineData {
    /**
     * 移动平均线曲线数据
     */
    public String label;
    public int period;
    public int color;
}
