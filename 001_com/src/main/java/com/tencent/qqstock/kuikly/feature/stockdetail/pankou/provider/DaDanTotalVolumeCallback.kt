package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

/**
 * 大单总成交量回调接口
 * 用于通知总成交量的更新
 */
interface DaDanTotalVolumeCallback {
    /**
     * 总成交量更新回调
     * @param totalVolume 最新的总成交量
     */
    fun onTotalVolumeUpdate(totalVolume: Double)
}
