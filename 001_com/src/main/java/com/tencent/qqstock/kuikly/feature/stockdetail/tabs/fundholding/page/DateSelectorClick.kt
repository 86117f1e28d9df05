/*
 * Click handler that ignores the click parameters and asks the page to show its date selector.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class DateSelectorClick(private val page: QSStockDetailFundHoldingTabPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.showDateSelector()
    }
}
