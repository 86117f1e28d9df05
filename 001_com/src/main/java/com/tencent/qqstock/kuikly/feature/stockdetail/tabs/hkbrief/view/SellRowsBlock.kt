/*
 * Builds the sell row: it applies SellRowsAttr, then adds three pairs, each an item followed by
 * its text label, for the header, the price and the entry. All children share the view, and the
 * order of the calls sets their order on screen.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

class SellRowsBlock(
    private val view: HKBriefRateOverviewView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SellRowsAttr)
        // Typed as a ViewContainer so the View child builder can be called on it, while divView
        // itself is still used for addText.
        val parent: ViewContainer<DivAttr, DivEvent> = divView
        parent.View(SellRowsHeader(view))
        divView.addText { SellRowsHeaderLabel(view)(this) }
        parent.View(SellRowsPriceView(view))
        divView.addText { SellRowsPriceLabel(view)(this) }
        parent.View(SellRowsEntry(view))
        divView.addText { SellRowsLabel(view)(this) }
    }
}
