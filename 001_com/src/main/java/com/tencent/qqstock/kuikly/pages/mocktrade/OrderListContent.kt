/*
 * Lays out the order list container, then adds one child for each entry in the list that
 * CurrentHistoryListProvider supplies. OrderListItemLoop builds each entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class OrderListContent(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HistoryTabNestedColumnAttr(ctx))
        view.vforIndex(CurrentHistoryListProvider(ctx), OrderListItemLoop(ctx))
    }
}
