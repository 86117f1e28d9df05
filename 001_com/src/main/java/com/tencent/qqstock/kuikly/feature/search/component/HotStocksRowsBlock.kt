/*
 * Builds the grid body: applies the rows layout, passes HotStocksRowsCondition and
 * HotStocksRowsItems to a, then appends a padding view and a divider after them in that order.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HotStocksRowsBlock(private val ctx: HotStocksView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HotStocksRowsAttr)
        view.a(HotStocksRowsCondition(ctx), HotStocksRowsItems(ctx))
        view.View(HotStocksRowsPadding(ctx))
        view.View(HotStocksRowsDivider(ctx))
    }

}
