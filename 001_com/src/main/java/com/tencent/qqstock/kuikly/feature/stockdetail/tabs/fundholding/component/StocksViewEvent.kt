package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

/**
 * StocksView 组件的事件
 */
class StocksViewEvent : ComposeEvent() {

    /**
     * 股票点击事件
     */
    var onStockClick: ((FundItem) -> Unit)? = null
}
