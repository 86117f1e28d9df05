/*
 * Builds the header row: applies its layout attrs, then adds the price text and the inflow text as
 * its two children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 面板头：左"收盘价"（axisLabelColor 12sp），右"净买入额"（同色 12sp）。
 */
internal class PlateNorthboundHeaderRow(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PlateNorthboundHeaderRowAttr(ctx))
        // This text is added first, so space-between places it at the left edge.
        view.addText { PlateNorthboundHeaderPriceText(ctx)(this) }
        view.addText { PlateNorthboundHeaderInflowText(ctx)(this) }
    }
}
