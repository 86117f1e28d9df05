package com.tencent.portfolio.groups.logic.callback;

/**
 * Reports the end of a group's stock refresh; a failure carries the group id, the error code and
 * the quote port.
 */
public interface IRefreshStockCallback {
    void onRefreshStockComplete();

    void onRefreshStockFailed(String groupId, int errCode, int quoPort);
}
