/*
 * Registers ScrollEndHandler on the list, so each scroll end can trigger a windowed data load for
 * the page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ListEvent

internal class ListEventInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ListEvent) -> Unit {
    override fun invoke(p1: ListEvent) {
        p1.scrollEnd(ScrollEndHandler(ctx))
    }
}
