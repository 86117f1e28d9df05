/*
 * Notifies that trade-detail data updated or was refreshed, possibly forced.
 */
package com.tencent.portfolio.graphics.pankou;

public interface IUpdateMingXiDataCallback {
    void onMingXiUpdated();
    void onMingXiRefreshed(boolean isForce);
}
