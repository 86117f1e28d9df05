/*
 * Adds a HotStocks view inside a condition view. Its configuration runs through HotStocksBlock and
 * then HotStocksAttrBlock to the page's hotStocks.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.search.component.HotStocks
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class HotStocksVifBlock(private val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.HotStocks(HotStocksBlock(page))
    }
}
