/*
 * Returns true only while the page's hotStocks list holds at least one entry, checked on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

/**
 * PlateHotStocksSection 的显示条件：hotStocks 非空。
 */
internal class HasHotStocksCondition(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean = page.hotStocks.isNotEmpty()
}
