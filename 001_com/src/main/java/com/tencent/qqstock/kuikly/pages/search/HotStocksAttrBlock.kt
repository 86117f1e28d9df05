/*
 * Stretches the hot stocks view across its parent and hands it the page's hotStocks value each
 * time attributes are applied.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.HotStocksViewAttr

internal class HotStocksAttrBlock(private val page: CSearchPage) : Function1<HotStocksViewAttr, Unit> {
    override fun invoke(it: HotStocksViewAttr) {
        it.alignSelfStretch()
        it.hotStocks = page.hotStocks
    }
}
