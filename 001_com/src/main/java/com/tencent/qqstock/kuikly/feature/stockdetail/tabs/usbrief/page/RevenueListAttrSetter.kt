/*
 * Sets the revenue-list view attribute from the page's brief data each time it runs, passing null
 * when the page has no brief data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefRevenueListViewAttr

internal class RevenueListAttrSetter(private val page: QSStockDetailUSBriefTabPage) : ((USBriefRevenueListViewAttr) -> Unit) {
    override fun invoke(attr: USBriefRevenueListViewAttr) {
        attr.revenueList = page.briefData?.revenueList
    }
}
