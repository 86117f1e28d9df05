/*
 * Stores the tap handler for one stock row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 板块亮点Section - 股票行组件事件
 */
class PlateStockRowEvent : ComposeEvent() {
    /**
     * Stays null until onClick(handler) is called, and each later call replaces the previous
     * handler.
     */
    var onClick: (() -> Unit)? = null

    /**
     * 点击事件回调
     */
    fun onClick(handler: () -> Unit) {
        this.onClick = handler
    }
}
