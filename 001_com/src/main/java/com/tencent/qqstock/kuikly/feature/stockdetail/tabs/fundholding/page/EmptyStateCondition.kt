package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

// True when tab 1 is selected or no realtime data is present
internal class EmptyStateCondition(
    private val page: QSStockDetailFundHoldingTabPage,
) : () -> Boolean {
    /**
     * A null holdingData or a null hasRealtimeData both count as no realtime data.
     */
    override fun invoke(): Boolean = page.selectedTabIndex == 1 || page.holdingData?.hasRealtimeData != true
}
