/*
 * Lays out the all-hq graph at a density-scaled height of 242 with 15 side margins, and copies the
 * module's stock, position and yesterday-price data into it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GraphViewAllHqAttr(
    private val view: Lv2PankouModuleView,
) : (Lv2AllHqGraphViewAttr) -> Unit {
    override fun invoke(attr: Lv2AllHqGraphViewAttr) {
        attr.alignSelfStretch()
        attr.height(view.scaleForDensity(242f))
        attr.marginLeft(view.scaleForDensity(15f))
        attr.marginRight(view.scaleForDensity(15f))
        attr.stockData = view.attr.stockData
        // The module's positionData is passed to the graph as its dealData.
        attr.dealData = view.attr.positionData
        attr.yesterdayPrice = view.attr.yesterdayPrice
    }
}
