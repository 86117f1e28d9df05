/*
 * True only on sub-tab 0 with a non-blank prDate; a null holdingData counts as blank, giving
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HoldingDateVisibleCondition(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean =
        page.selectedTabIndex == 0 && !page.holdingData?.prDate.isNullOrBlank()
}
