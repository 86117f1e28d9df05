package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldingDateRow(private val page: QSStockDetailFundHoldingTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowCenteredAttr)
        // Order matters: update time comes first, then the icon, whose 4dp left margin separates
        // them.
        com.tencent.qqstock.kuikly.widget.basic.addText {
            UpdateTimeText(page).invoke(this)
        }
        com.tencent.qqstock.kuikly.widget.basic.addText {
            InfoIconText(page).invoke(this)
        }
    }
}
