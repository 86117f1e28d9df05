/*
 * Builds the label side of a price-limit row: a start-packed row holding a single text whose
 * styling comes from PriceLimitLabelView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PriceLimitLabelRow(
    private val view: ETFDepthBaseInfoView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(FlexStartRowAttr)
        // The handler is built and then invoked at once on the new text view, which is the
        // receiver this.
        divView.addText { PriceLimitLabelView(view)(this) }
    }
}
