/*
 * Binds list events; only the scroll event is hooked, and it goes to ListScrollHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ListEvent

/**
 * List 事件绑定闭包
 */
internal class ListEventHandler(
    private val stockView: SearchStockView
) : (ListEvent) -> Unit {
    override fun invoke(event: ListEvent) {
        event.scroll(ListScrollHandler(stockView))
    }
}
