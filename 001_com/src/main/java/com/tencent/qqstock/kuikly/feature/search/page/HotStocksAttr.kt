/*
 * Stretches the hot stocks view across its parent and hands it the page's current hot stock list.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksViewAttr

internal class HotStocksAttr(private val ctx: CSearchPage) : Function1<HotStocksViewAttr, Unit> {
    override fun invoke(attr: HotStocksViewAttr) {
        with(attr) {
            alignSelfStretch()
            hotStocks = ctx.hotStocks
        }
    }
}
