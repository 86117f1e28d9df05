/*
 * Builds one row of three legends: institutional, then personal, then holders, with a 28f-wide
 * empty div between each pair.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.legend.addNormalLegend

internal class LegendBlock(private val holder: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        // Children are added in call order, so moving any of these lines reorders the legends from
        // left to right.
        view.attr(LegendBlockAttr(holder))
        view.addNormalLegend(PrimaryLegend(holder))
        view.View(LegendBlockTextBox)
        view.addNormalLegend(PersonalLegend)
        view.View(LegendBlockSpacer)
        view.addNormalLegend(HoldersLegend(holder))
    }
}
