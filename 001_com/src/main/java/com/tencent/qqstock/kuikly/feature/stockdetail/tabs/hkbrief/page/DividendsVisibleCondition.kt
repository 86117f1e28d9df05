/*
 * True only when briefData exists and its cgbd is non-empty; a null briefData gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class DividendsVisibleCondition(
    private val page: QSStockDetailHKBriefTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.briefData?.cgbd.isNullOrEmpty()
    }
}
