/*
 * Builds one tag for a single label object: a bordered container holding one text child, with both
 * parts styled from the same item and cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LabelItemDivBuilder(
    private val cell: SearchStockCellView,
    private val item: JSONObject
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(LabelBorderAttr(cell, item))
        divView.addText(init = LabelTextBuilder(item, cell))
    }
}
