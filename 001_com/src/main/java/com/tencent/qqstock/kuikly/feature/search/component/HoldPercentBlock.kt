/*
 * Builds the hold-percent area at the end of a stock row: its style, a HoldPercentNode child, and
 * an optional text child.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldPercentBlock(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HoldPercentStyle())
        it.View(HoldPercentNode(ctx))
        // Text is added only when the stock is non-null and its holdPercent is non-empty. A null
        // stock, a null holdPercent or "" skips the text.
        if (ctx.attr.stock?.holdPercent?.isNotEmpty() == true) {
            it.addText(
                init =  HoldPercentTextBlock(ctx)
            )
        }
    }
}
