package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData

/**
 * 分价数据回调接口
 */
interface FenJiaDataCallback {
    /**
     * 分价数据更新回调
     * @param data 分价数据
     */
    fun onFenjiaDataUpdate(data: Level2FenJiaDetailData?)
}
