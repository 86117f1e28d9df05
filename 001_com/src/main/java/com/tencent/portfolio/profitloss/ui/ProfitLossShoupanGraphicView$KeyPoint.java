/*
 * Pixel position and trade flag bits of one marker drawn on the price chart.
 */
package com.tencent.portfolio.profitloss.ui;

class ProfitLossShoupanGraphicView$KeyPoint {
    public float x;
    public float y;
    // 1 = buy, 16 = sell, 17 = both
    public int flags;
}
