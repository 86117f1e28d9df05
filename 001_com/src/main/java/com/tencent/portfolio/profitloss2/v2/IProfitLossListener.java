/*
 * Two callbacks with no arguments or results, for change and summary-refresh notifications.
 */
package com.tencent.portfolio.profitloss2.v2;

public interface IProfitLossListener {
    /**
     * 盈亏数据发生了变化
     */
    void onProfitLossChanged();

    /**
     * 汇总数据刷新了
     */
    void onSummaryRefreshed();
}
