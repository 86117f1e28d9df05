/*
 * Tells a listener that trade-detail data changed or failed to load.
 */
package com.tencent.portfolio.graphics.pankou;

public interface IMingXiDataCallback {
    void onDataUpdated();
    void onDataFailed();
}
