/*
 * Div block that applies DividerAttr for the cell and adds no children or events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView

internal class VifDivBlock(
    private val view: TipsItemCellView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DividerAttr(view))
    }
}
