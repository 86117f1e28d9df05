/*
 * Callbacks the group manager invokes after a group fetch succeeds and on each five-second timer
 * tick.
 */
package com.tencent.portfolio.portfolio.analysis;

/**
 * @Description 自选组信息，波段操作分析功能回调接口
 */

public interface IPortfolioAnalysisListener {
    void onGroupDataLoaded();
    void onGroupDataChanged();
}
