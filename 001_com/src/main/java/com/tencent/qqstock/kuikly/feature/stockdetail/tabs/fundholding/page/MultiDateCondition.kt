/*
 * Reads the selected sub-tab and the date option count on every call; with zero or one date it
 * returns false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * 仅当选中子 Tab index=1 且可选日期多于 1 个时为 true。
 */
internal class MultiDateCondition(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.selectedTabIndex == 1 && page.dateSelector.size > 1
    }
}
