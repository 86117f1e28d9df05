/*
 * Assembles one price-limit row from the row attributes, the label group and then the value text.
 * With space-between and exactly these two children, the label sits at the start edge and the
 * value at the end edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PriceLimitRow(
    private val view: ETFDepthBaseInfoView,
    private val value: String,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PriceLimitRowAttr(view))
        divView.View(PriceLimitLabelRow(view))
        divView.addText { PriceLimitValueView(view, value)(this) }
    }
}
