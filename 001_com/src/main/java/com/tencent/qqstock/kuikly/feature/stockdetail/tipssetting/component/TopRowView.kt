/*
 * Builds a cell's top row in order: name text, stock image, code text, CellFlexView, then the edit
 * and delete labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TopRowView(
    private val ctx: TipsItemCellView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        // CellRowAttr is passed without the cell context, unlike the child builders.
        divView.attr(CellRowAttr)
        divView.addText(init = CellNameText(ctx))
        divView.addImage(CellStockImage(ctx))
        divView.addText(init = CellCodeText(ctx))
        // CellFlexView sits between the code text and the edit label and also takes no cell
        // context.
        divView.View(CellFlexView)
        divView.addText(init = CellEditText(ctx))
        divView.addText(init = DeleteTextView(ctx))
    }
}
