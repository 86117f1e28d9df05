/*
 * Builds the cell's second row: SecondRowAttr sets the layout, then the price text is added, then
 * the range text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SecondRowView(
    private val ctx: TipsItemCellView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(SecondRowAttr(ctx))
        divView.addText(init = PriceTextView(ctx))
        // Added after the price, so it appears to the right of it.
        divView.addText(init = RangeTextView(ctx))
    }
}
