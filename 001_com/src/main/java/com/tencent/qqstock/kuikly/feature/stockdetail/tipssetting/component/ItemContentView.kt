/*
 * Lays out one cell's content: CellPaddingAttr sets the padding, then the name, code and actions
 * row goes above the price and range row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class ItemContentView(
    private val ctx: TipsItemCellView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(CellPaddingAttr(ctx))
        // The order of these calls sets the vertical order of the two rows.
        divView.View(TopRowView(ctx))
        divView.View(SecondRowView(ctx))
    }
}
