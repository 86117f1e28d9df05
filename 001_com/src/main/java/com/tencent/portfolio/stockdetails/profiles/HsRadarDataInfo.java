/*
 * Style of one radar series: outline color, text color, text size in dp, and whether the polygon
 * gets a translucent fill. The one-argument constructor leaves the series unfilled.
 */
package com.tencent.portfolio.stockdetails.profiles;

/**
 * 数据description
 */
class HsRadarDataInfo {
    private int color;
    private int textColor;
    private int textSize;
    private boolean filled;

    HsRadarDataInfo(int color) {
        this.color = color;
        textColor = 0xff9e9e9e;
        textSize = 10;
    }

    HsRadarDataInfo(int color, boolean filled) {
        this.color = color;
        textColor = 0xff9e9e9e;
        textSize = 10;
        this.filled = filled;
    }

    int getColor() {
        return color;
    }

    int getTextColor() {
        return textColor;
    }

    int getTextSize() {
        return textSize;
    }

    boolean isFilled() {
        return filled;
    }
}
