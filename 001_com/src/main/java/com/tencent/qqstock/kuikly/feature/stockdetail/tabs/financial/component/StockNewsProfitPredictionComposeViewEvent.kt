package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 盈利预测组 Compose 事件桥接。
 */
class StockNewsProfitPredictionComposeViewEvent : ComposeEvent() {
    /** Tab 切换回调，index 为新选中的索引 */
    var onSegmentChanged: ((index: Int) -> Unit)? = null
}
