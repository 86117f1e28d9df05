/*
 * Builds the delete button container: it applies the layout attributes, wires the click event,
 * then adds one text child that holds the icon.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DeleteButtonBlock(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SearchStockCellDeleteButtonAttr(ctx))
        it.event(DeleteButtonEvent(ctx))
        it.addText(
            init = DeleteIconBlock(ctx)
        )
    }
}
