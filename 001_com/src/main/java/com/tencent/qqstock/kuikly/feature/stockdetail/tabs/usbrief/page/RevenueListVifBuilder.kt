/*
 * Creates the revenue-list view inside a conditional (vif) block and configures it through a
 * RevenueListViewBuilder bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefRevenueListView

internal class RevenueListVifBuilder(private val page: QSStockDetailUSBriefTabPage) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.USBriefRevenueListView(RevenueListViewBuilder(page))
    }
}
