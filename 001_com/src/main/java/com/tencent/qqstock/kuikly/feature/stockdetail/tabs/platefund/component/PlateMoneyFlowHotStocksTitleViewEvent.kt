/*
 * Carries the optional more-button callback, which stays null until the parent assigns one.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 热门股票标题组件事件。
 *
 * @property onMoreClick 更多按钮点击事件。
 */
class PlateMoneyFlowHotStocksTitleViewEvent : ComposeEvent() {
    var onMoreClick: (() -> Unit)? = null
}
