/*
 * Holds one display row for a selected point: label text and color, value text and color, and the
 * point's index.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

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
     * 展示文本色
     */
    public int textColor;
    /**
     * 所在index
     */
    public int pointIndex;
}
