/*
 * Hands the tab selector its item list straight from page.tabItemConfigs, so the page decides
 * which tabs appear and in what order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoViewAttr

internal class FundHoldingSelectorAttr(private val page: QSStockDetailFundHoldingTabPage) : (QSSelectLabelInfoViewAttr) -> Unit {
    override fun invoke(attr: QSSelectLabelInfoViewAttr) {
        attr.itemConfigs = page.tabItemConfigs
    }
}
