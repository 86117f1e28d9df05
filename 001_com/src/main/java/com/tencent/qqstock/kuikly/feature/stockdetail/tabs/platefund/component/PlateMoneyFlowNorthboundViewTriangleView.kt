/*
 * Applies the triangle attr to a TextView, passing the owning view so the glyph's color and
 * scaling come from it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class PlateMoneyFlowNorthboundViewTriangleView(private val view: PlateMoneyFlowNorthboundView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(PlateMoneyFlowNorthboundViewTriangleAttr(view))
    }
}
