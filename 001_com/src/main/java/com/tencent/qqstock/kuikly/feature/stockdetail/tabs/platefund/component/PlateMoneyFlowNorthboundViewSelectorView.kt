/*
 * Assembles the days selector. It captures the anchor's ref into the view, applies the row layout,
 * and routes clicks to the owning view. It then adds two texts: the current days label and an icon
 * glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class PlateMoneyFlowNorthboundViewSelectorView(private val view: PlateMoneyFlowNorthboundView) : (QSSelectorAnchorView) -> Unit {

    override fun invoke(anchorView: QSSelectorAnchorView) {
        // ref is a member extension, so the anchor view has to be the implicit receiver
        with(anchorView) {
            ref(PlateMoneyFlowNorthboundViewSelectorRefAction(view))
        }
        anchorView.attr(PlateMoneyFlowNorthboundViewSelectorAttr)
        anchorView.event(PlateMoneyFlowNorthboundViewSelectorEvent(view))

        // The order of the two texts sets the layout: the label comes first and the glyph follows
        // it in the row.
        anchorView.addText {
            PlateMoneyFlowNorthboundViewDaysTitleView(view).invoke(this)
        }
        anchorView.addText {
            PlateMoneyFlowNorthboundViewTriangleView(view).invoke(this)
        }
    }

}
