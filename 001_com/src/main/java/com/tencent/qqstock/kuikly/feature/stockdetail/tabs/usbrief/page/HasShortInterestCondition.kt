/*
 * Returns true only when brief data exists and its shortInterest is neither null nor empty;
 * missing brief data gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class HasShortInterestCondition(private val page: QSStockDetailUSBriefTabPage) : (() -> Boolean) {
    override fun invoke(): Boolean {
        val shortInterest = page.briefData?.shortInterest
        return !shortInterest.isNullOrEmpty()
    }
}
