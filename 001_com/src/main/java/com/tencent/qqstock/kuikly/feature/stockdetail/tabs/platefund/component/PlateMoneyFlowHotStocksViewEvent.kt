package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 热门股票组件事件。
 *
 * @property onMoreClick 更多按钮点击事件。
 * @property onCardClick 点击卡片事件
 * @property onAddStock 点击自选事件
 */
class PlateMoneyFlowHotStocksViewEvent : ComposeEvent() {
    var onMoreClick: (() -> Unit)? = null
    /**
     * Both arguments are nullable, so handlers must accept null for either one.
     */
    var onCardClick: ((String?, String?) -> Unit)? = null
    var onAddStock: ((String?, String?) -> Unit)? = null
}
