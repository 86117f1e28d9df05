/*
 * Replaces the section attr's stocks with the page's current hotStocks and copies the page's
 * stockCode into it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotStocksSectionAttr

/**
 * PlateHotStocksSection 的 attr 配置：用 page 的 hotStocks 替换 stocks，并设置 stockCode。
 */
internal class HotStocksAttrSetter(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (PlateHotStocksSectionAttr) -> Unit {
    override fun invoke(attr: PlateHotStocksSectionAttr) {
        // Clearing first stops repeated invocations from appending the same stocks twice.
        attr.stocks.clear()
        attr.stocks.addAll(page.hotStocks.toList())
        attr.stockCode = page.stockCode
    }
}
