package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.HotStocksView

private class HotStocksBlock(private val page: CSearchPage): HotStocksBlockScope {
    override operator fun invoke(it: HotStocksView) {
        it.attr {
            alignSelfStretch()
            // The view takes the page's current hot stock list, assigned each time this attr block
            // runs.
            hotStocks = page.hotStocks
        }
    }
}
