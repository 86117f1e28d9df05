package com.tencent.portfolio.stockdetails.hkfunds.draw;

/**
 * Holds one row of text shown for a touched point.
 */
public class DrawTouchData {
    /**
     * 展示文本内容
     */
    public String text;
    /**
     * 内容文本
     */
    public String valueText;
    /**
     * 内容文本色
     */
    public int colorValue;
    /**
     * 所在index
     */
    public int pointIndex;
}
