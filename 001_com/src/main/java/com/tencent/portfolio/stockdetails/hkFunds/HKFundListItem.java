/*
 * Groups the three parts of one Hong Kong fund-flow detail list entry: the day's flow figures, the
 * day's intraday trend and the historical trend. Nothing is created here, so each getter returns
 * null until its setter has run. Each part is stored exactly as it was passed in.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

/**
 * Description:<br>
 * 港股资金流详情列表中的一项, 包含今日资金流数据、今日资金流趋势数据、历史资金流趋势数据
 */
public class HKFundListItem {
    private HKFundTodayFundData todayFundData;
    private HKFundTodayTrendData todayTrendData;
    private HKFundHistoryTrendData historyTrendData;

    public HKFundTodayFundData getTodayFundData() {
        return todayFundData;
    }

    public void setTodayFundData(HKFundTodayFundData todayFundData) {
        this.todayFundData = todayFundData;
    }

    public HKFundTodayTrendData getTodayTrendData() {
        return todayTrendData;
    }

    public void setTodayTrendData(HKFundTodayTrendData todayTrendData) {
        this.todayTrendData = todayTrendData;
    }

    public HKFundHistoryTrendData getHistoryTrendData() {
        return historyTrendData;
    }

    public void setHistoryTrendData(HKFundHistoryTrendData historyTrendData) {
        this.historyTrendData = historyTrendData;
    }

    @Override
    public String toString() {
        // Each part prints through its own toString, and an unset part prints as null.
        return "HKFundListItem{" +
                "mHKFundTodayFundData=" + todayFundData +
                ", mHKFundTodayTrendData=" + todayTrendData +
                ", mHKFundHistoryTrendData=" + historyTrendData +
                '}';
    }
}
