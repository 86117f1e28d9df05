/*
 * Returns true only while the page's hotFunds list holds at least one entry, checked on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

/**
 * 热门基金区块的显示条件：hotFunds 非空。
 */
internal class HasHotFundsCondition(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean = page.hotFunds.isNotEmpty()
}
