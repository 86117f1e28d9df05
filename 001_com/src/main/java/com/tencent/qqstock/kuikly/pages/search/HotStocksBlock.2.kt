/*
 * Stretches the hot stocks view across its parent and hands it the page's hot stock list.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

private class HotStocksBlock(private val page: CSearchPage): HotStocksBlockScope {
    override operator fun invoke(it: HotStocksView) {
        it.attr {
            alignSelfStretch()
            hotStocks = page.hotStocks
        }
    }
}
