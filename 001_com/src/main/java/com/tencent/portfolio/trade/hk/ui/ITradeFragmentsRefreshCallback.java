/*
 * Single-method callback that tells a page its refresh has finished.
 */
package com.tencent.portfolio.trade.hk.ui;

/**
 * 刷新⻚面回调接口
 */
public interface ITradeFragmentsRefreshCallback {
    void finishRefresh();
}
