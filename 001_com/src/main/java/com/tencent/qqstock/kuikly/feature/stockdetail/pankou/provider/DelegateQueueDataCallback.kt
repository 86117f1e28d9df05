package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BuySellOrderResp

/**
 * 委托队列数据回调
 * 用于通知数据更新事件
 */
interface DelegateQueueDataCallback {
    /**
     * 委托队列数据更新回调
     * @param depthData 更新后的委托队列数据
     */
    fun onDelegateQueueUpdate(depthData: BuySellOrderResp)
}
