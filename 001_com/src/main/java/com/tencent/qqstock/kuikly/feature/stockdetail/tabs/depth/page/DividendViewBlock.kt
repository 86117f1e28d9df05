/*
 * Wires up the dividend view: registers DividendRefBlock to capture its reference on the page,
 * then applies DividendAttrBlock's layout and data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendView

internal class DividendViewBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ETFDepthDividendView) -> Unit {
    override fun invoke(view: ETFDepthDividendView) {
        view.apply {
            ref(DividendRefBlock(page))
            attr(DividendAttrBlock(page))
        }
    }
}
