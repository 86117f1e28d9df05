/*
 * Carries one finished intraday chart from the trends view to the touch overlay: the point lists
 * of the four plotted series, the item counts, the series flags and the source data that the label
 * reads.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class TodayFundTrendsDrawData {
    /**
     * The touch view clamps the touch x to unitWidth × (drawTotalLen - 1).
     */
    int drawTotalLen = 0; // 绘制区域可容纳的数据项数
    /**
     * The touch view puts the label on the right while twice the touched index is below this
     * count.
     */
    int totalItem = 0; // 分时图总的数据项
    /**
     * Its todayTrendFundArray may be longer than the point lists; the touch view aligns the lists
     * with its tail.
     */
    HKFundTodayTrendData fundTodayTrendData;

    /**
     * The lists are read in parallel by one index, so each list read must be at least as long as
     * totalNetCapitalInflowArray.
     */
    List<PointF> stockPriceArray = new ArrayList<>();
    List<PointF> totalNetCapitalInflowArray = new ArrayList<>();
    List<PointF> netCapitalInflowArray = new ArrayList<>();
    List<PointF> retailNetInflowArray = new ArrayList<>();

    /**
     * When set, the touch view also marks netCapitalInflowArray; retailNetInflowArray is read only
     * when showRetailNetInflow is set.
     */
    boolean showMainNetInflow = false;
    boolean showRetailNetInflow = false;

    @Override
    public String toString() {
        return "TodayFundTrendsDrawData{" +
                "drawTotalLen=" + drawTotalLen +
                ", totalItem=" + totalItem +
                ", fundTodayTrendData=" + fundTodayTrendData +
                ", mStockPriceArray=" + stockPriceArray +
                ", mTotalNetCapitalInflowArray=" + totalNetCapitalInflowArray +
                ", mNetCapitalInflowArray=" + netCapitalInflowArray +
                ", mRetailNetInflowArray=" + retailNetInflowArray +
                ", mShowMainNetInflow=" + showMainNetInflow +
                ", mShowRetailNetInflow=" + showRetailNetInflow +
                '}';
    }
}
