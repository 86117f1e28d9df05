/*
 * Sets up a hot stocks section view by applying a HotStocksAttrSetter for the page, which copies
 * the page's hotStocks and stockCode into the view's attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotStocksSectionView

/**
 * PlateHotStocksSection 的 body：配置 attr。
 */
internal class HotStocksSectionBody(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (PlateHotStocksSectionView) -> Unit {
    override fun invoke(view: PlateHotStocksSectionView) {
        view.attr(HotStocksAttrSetter(page))
    }
}
