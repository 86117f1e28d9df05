/*
 * Configures the hot stocks view. The attr step supplies layout and data, and the event step wires
 * up click reporting.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksBuilder(private val ctx: CSearchPage) : Function1<HotStocksView, Unit> {
    override fun invoke(hotStocks: HotStocksView) {
        hotStocks.attr(HotStocksAttr(ctx))
        hotStocks.event(HotStocksEvent(ctx))
    }
}
