/*
 * Returns true only when the page has brief data whose revenue list is neither null nor empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class HasRevenueCondition(private val page: QSStockDetailUSBriefTabPage) : (() -> Boolean) {
    override fun invoke(): Boolean {
        val revenueList = page.briefData?.revenueList
        return !revenueList.isNullOrEmpty()
    }
}
