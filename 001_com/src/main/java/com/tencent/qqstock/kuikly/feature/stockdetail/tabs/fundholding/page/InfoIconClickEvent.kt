/*
 * Handles an info icon tap by raising the page's showHoldInfoAlert flag and then logging a
 * tracking event; the click parameters are ignored.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.trackEvent

internal class InfoIconClickEvent(private val page: QSStockDetailFundHoldingTabPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.showHoldInfoAlert = true
        page.trackEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_info_clicked")
    }
}
