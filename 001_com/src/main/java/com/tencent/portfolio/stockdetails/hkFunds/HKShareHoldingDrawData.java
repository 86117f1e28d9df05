/*
 * Carries the result of drawing a shareholding chart to its touch layer: the source data and the
 * screen points of the closing-price and holding lines.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class HKShareHoldingDrawData {

    int drawTotalLen = 0;
    HKShareholdingRatio shareholdingRatio;

    /**
     * The touch view reads this list at the same index as stockHoldingArray.
     */
    List<PointF> closingPriceArray = new ArrayList<>();
    List<PointF> stockHoldingArray = new ArrayList<>();

    @Override
    public String toString() {
        return "HKShareHoldingDrawData{" +
                "drawTotalLen=" + drawTotalLen +
                ", shareholdingRatio=" + shareholdingRatio +
                ", mClosingPriceArray=" + closingPriceArray +
                ", mStockHoldingArray=" + stockHoldingArray +
                '}';
    }
}
