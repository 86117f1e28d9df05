/*
 * Holds nullable card-click and add-stock callbacks, each receiving a stock code and a market id.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class PlateMoneyFlowHotStocksCardEvent : ComposeEvent() {
    // 卡片点击事件
    var onCardClick: ((code: String, marketId: String) -> Unit)? = null

    // 添加自选事件
    var onAddStock: ((code: String, marketId: String) -> Unit)? = null
}
