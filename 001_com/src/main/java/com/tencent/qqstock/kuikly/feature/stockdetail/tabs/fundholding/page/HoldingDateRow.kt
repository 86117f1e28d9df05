/*
 * Builds a row with vertically centered children: the update-time text first, then the info icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldingDateRow(private val page: QSStockDetailFundHoldingTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowCenteredAttr)
        // Added first, so the icon's left margin separates it from this text.
        view.addText {
            UpdateTimeText(page).invoke(this)
        }
        view.addText {
            InfoIconText(page).invoke(this)
        }
    }
}
