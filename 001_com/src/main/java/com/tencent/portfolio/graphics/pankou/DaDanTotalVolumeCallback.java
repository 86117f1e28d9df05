package com.tencent.portfolio.graphics.pankou;

/**
 * Receives big-deal data after every multi-page response, including failed ones where the data may
 * be null.
 */
public interface DaDanTotalVolumeCallback {

    /**
     * 回传新的大单数据
     * @param data 新的大单数据
     */
    void onGetBigDealData(BigDealData data);
}
