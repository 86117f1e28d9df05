/*
 * Configures a revenue-list view with attributes only; unlike the essential-info and short-selling
 * builders, it registers no event setter.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefRevenueListView

internal class RevenueListViewBuilder(private val page: QSStockDetailUSBriefTabPage) : ((USBriefRevenueListView) -> Unit) {
    override fun invoke(view: USBriefRevenueListView) {
        view.attr(RevenueListAttrSetter(page))
    }
}
