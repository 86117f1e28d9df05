/*
 * Adds the row's horizontal line view, styled entirely by HotStockLineAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class HotStockLine(
    private val ctx: HotStocksView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HotStockLineAttr(ctx))
    }
}
