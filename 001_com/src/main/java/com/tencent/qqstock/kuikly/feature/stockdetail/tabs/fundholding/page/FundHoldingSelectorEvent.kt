/*
 * Handles a tab choice in the holding selector by reading the chosen item's identify string as a
 * tab index. Only when that index differs from page.selectedTabIndex does it store the index, log
 * a realtime or quarterly click and restart the page's auto refresh.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoViewEvent

internal class FundHoldingSelectorEvent(private val page: QSStockDetailFundHoldingTabPage) : (QSSelectLabelInfoViewEvent) -> Unit {
    override fun invoke(event: QSSelectLabelInfoViewEvent) {
        event.itemHadSelected { selectedConfig ->
            // The tag carries the tab index; unparsable tags fall back to the first tab
            val newIndex = selectedConfig.identify.toIntOrNull() ?: 0
            // Reselecting the current tab does nothing, so it neither logs a click nor restarts
            // refresh.
            if (newIndex != page.selectedTabIndex) {
                page.selectedTabIndex = newIndex
                // Index 0 is logged as the realtime tab, and any other index, such as 1, as the
                // quarterly tab.
                if (newIndex == 0) {
                    page.trackEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_clicked")
                } else {
                    page.trackEvent("hq.stockdetails_jj_chicang_tab.season_tab_clicked")
                }
                page.startAutoRefresh()
            }
        }
    }
}
