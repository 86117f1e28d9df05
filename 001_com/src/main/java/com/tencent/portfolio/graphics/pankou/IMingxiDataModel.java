/*
 * Contract for a trade-detail (deal list) model: the caller sets a callback and stock, requests or
 * refreshes data, reads it back, and stops listening when done.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.common.data.BaseStockData;

public interface IMingxiDataModel {
    void setCallback(IMingXiDataCallback callback);
    BaseStockData getStockData();
    void setStockData(BaseStockData stockData);
    boolean isRequestFailed();
    MingXiData getMingXiData();
    void requestMingXiData(boolean isManual);
    boolean hasMoreData();
    void stopListening();
    void refreshMingXiData();
}
