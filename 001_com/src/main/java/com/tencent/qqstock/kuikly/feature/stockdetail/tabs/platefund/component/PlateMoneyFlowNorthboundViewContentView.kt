/*
 * Builds the panel's header row: the shared row attr lays it out, a fixed title text is added
 * first, and the days selector anchor is added after it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class PlateMoneyFlowNorthboundViewContentView(private val view: PlateMoneyFlowNorthboundView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(PlateMoneyFlowNorthboundViewRowAttr)
        divView.addText {
            PlateMoneyFlowNorthboundViewTitleView(view).invoke(this)
        }
        // Added second, so the row attr's space-between layout pushes the selector to the end
        // opposite the title.
        divView.QSSelectorAnchorView(

            PlateMoneyFlowNorthboundViewSelectorView(view)
        )
    }

}
