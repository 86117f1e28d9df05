/*
 * Builds one row from a single HolderRowData. It sets the row styling and a click handler bound to
 * the view, then adds three texts in call order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal class USBriefStockHolderView_body_1_1_8_1_7_1(
    private val view: USBriefStockHolderView,
    private val item: HolderRowData
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr(USBriefStockHolderViewRowAttr)
        divView.event(USBriefStockHolderViewRowClick(view))
        divView.qsText(init = USBriefStockHolderViewRowName(item, view))
        // The second and third texts show item.cgs and item.zb. Both use flex 1, so they grow by
        // equal shares.
        divView.qsText(init = USBriefStockHolderView_body_1_1_8_1_7_1_4(item, view))
        divView.qsText(init = USBriefStockHolderView_body_1_1_8_1_7_1_5(item, view))
    }
}
