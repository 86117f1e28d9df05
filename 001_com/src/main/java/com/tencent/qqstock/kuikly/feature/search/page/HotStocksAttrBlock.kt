/*
 * Applies hot-stock attributes: stretches the view and hands it the page's current hot-stock list.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksViewAttr

/**
 * 热门股票的属性调整
 */
internal class HotStocksAttrBlock(private val page: CSearchPage) : (HotStocksViewAttr) -> Unit {
    override fun invoke(hotStocksAttr: HotStocksViewAttr) {
        with(hotStocksAttr) {
            alignSelfStretch()
            hotStocks = page.hotStocks
        }
    }
}
