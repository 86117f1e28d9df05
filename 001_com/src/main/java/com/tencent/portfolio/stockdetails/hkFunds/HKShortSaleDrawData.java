/*
 * Carries the result of drawing a short-sale chart to its touch layer: the source data and the
 * screen points of the closing-price and short-sale-ratio lines.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class HKShortSaleDrawData {
    int drawTotalLen = 0;
    HKShareholdingRatio shareholdingRatio;

    /**
     * Both point lists start empty, so a drawing without points hands over empty lists rather than
     * null.
     */
    List<PointF> closingPriceArray = new ArrayList<>();
    List<PointF> shortSaleRatioArray = new ArrayList<>();

    @Override
    public String toString() {
        return "HKShortSaleDrawData{" +
                "drawTotalLen=" + drawTotalLen +
                ", shareholdingRatio=" + shareholdingRatio +
                ", mClosingPriceArray=" + closingPriceArray +
                ", mShortSaleRatioArray=" + shortSaleRatioArray +
                '}';
    }
}
