/*
 * Applies HotStocksAttrBlock to a HotStocksView, so the view takes the page's hot stocks and the
 * stretch layout.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.HotStocksAttrBlock

internal class HotStocksBlock(private val page: CSearchPage) : Function1<HotStocksView, Unit> {
    override fun invoke(it: HotStocksView) {
        it.attr(HotStocksAttrBlock(page))
    }
}
