/*
 * Holds the result of one drawing pass of the trend chart. HistoryFundTrendView passes it to the
 * panel's onDrawFinish, and the touch view reads it back through getGraphData. The three point
 * lists are indexed in parallel, and their entries line up with the tail of fundHistoryTrendData's
 * kline list.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.graphics.PointF;

import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.ArrayList;
import java.util.List;

class HsHistoryFundTrendDrawData {
    int currentMode = 20;
    HSFundListItem.HistoryFundFlowBean fundHistoryTrendData;
    List<PointF> industryAverageNetInflowArray = new ArrayList<>();
    List<PointF> netCapitalInflowArray = new ArrayList<>();
    List<PointF> stockPriceArray = new ArrayList<>();
    boolean hasIndustryDate = true;
    int decimalDigits = 2;
    boolean showIndustryAverage = false;
    /**
     * The count of newest kline entries the panel sums for its total; when it is zero and the list
     * holds one entry, the panel uses that single entry instead.
     */
    int drawTotalLen = 0;

    HsHistoryFundTrendDrawData() {
    }

    @Override
    public String toString() {
        return "HsHistoryFundTrendDrawData{mCurrentMode=" + this.currentMode + ", drawTotalLen=" + this.drawTotalLen + ", fundHistoryTrendData=" + this.fundHistoryTrendData + ", mNetCapitalInflowArray=" + this.netCapitalInflowArray + ", mIndustryAverageNetInflowArray=" + this.industryAverageNetInflowArray + ", mStockPriceArray=" + this.stockPriceArray + ", mShowIndustryAverage=" + this.showIndustryAverage + ", mHasIndustryDate=" + this.hasIndustryDate + '}';
    }
}
