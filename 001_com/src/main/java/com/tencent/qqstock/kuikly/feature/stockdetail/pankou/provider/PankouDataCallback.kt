package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue

/**
 * 盘口数据回调接口
 */
interface PankouDataCallback {
    /**
     * 盘口数据更新回调
     * @param positionData 盘面定位数据
     * @param buyQueue 买档队列数据
     * @param sellQueue 卖档队列数据
     */
    fun onPankouDataReturn(
        positionData: GetPositionData?,
        buyQueue: OrderQueue?,
        sellQueue: OrderQueue?
    )
}
