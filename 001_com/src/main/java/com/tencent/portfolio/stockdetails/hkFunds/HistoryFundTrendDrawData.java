/*
 * Holds the state that drawing the trend polyline produces: the raw history data, how many recent
 * entries were drawn, the screen points of each series, and whether the main and industry series
 * are shown.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class HistoryFundTrendDrawData {
    int mCurrentMode = 20;// 当前模式
    /**
     * The panel sums this many entries, counted back from the end of the history list.
     */
    int drawTotalLen = 0;// 当前正在绘制的累积长度
    HKFundHistoryTrendData fundHistoryTrendData;// 历史资金趋势原始数据
    /**
     * The touch view reads all four point lists with one shared index and hit-tests on this list.
     */
    List<PointF> mTotalNetCapitalInflowArray = new ArrayList<>();// 总资金净流入数组
    List<PointF> mNetCapitalInflowArray = new ArrayList<>();// 主力数据净流入数组
    List<PointF> mIndustryAverageNetInflowArray = new ArrayList<>();// 行业平均净流入数组
    List<PointF> mStockPriceArray = new ArrayList<>();// 股票价格数组
    boolean mShowMainNetInflow = false;// 是否显示主力净流入
    boolean mShowIndustryAverage = false;// 是否显示行业平均净流入

    @Override
    public String toString() {
        return "HistoryFundTrendDrawData{" +
                "mCurrentMode=" + mCurrentMode +
                ", drawTotalLen=" + drawTotalLen +
                ", fundHistoryTrendData=" + fundHistoryTrendData +
                ", mTotalNetCapitalInflowArray=" + mTotalNetCapitalInflowArray +
                ", mNetCapitalInflowArray=" + mNetCapitalInflowArray +
                ", mIndustryAverageNetInflowArray=" + mIndustryAverageNetInflowArray +
                ", mStockPriceArray=" + mStockPriceArray +
                ", mShowMainNetInflow=" + mShowMainNetInflow +
                ", mShowIndustryAverage=" + mShowIndustryAverage +
                '}';
    }
}
