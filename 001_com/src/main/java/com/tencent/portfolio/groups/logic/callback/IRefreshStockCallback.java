package com.tencent.portfolio.groups.logic.callback;

/**
 * Reports each refreshed stock with its position and the total size, then reports completion.
 */
public interface IRefreshStockCallback {
    void onRefreshStock(String code, int pos, int size);

    void onRefreshComplete();
}
