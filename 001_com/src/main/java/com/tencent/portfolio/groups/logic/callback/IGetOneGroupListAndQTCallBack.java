package com.tencent.portfolio.groups.logic.callback;

/**
 * Reports progress per stock as a code, its position and the total size, then reports once at the
 * end.
 */
public interface IGetOneGroupListAndQTCallBack {
    void onStockUpdate(String code, int pos, int size);

    void onFinish();
}
