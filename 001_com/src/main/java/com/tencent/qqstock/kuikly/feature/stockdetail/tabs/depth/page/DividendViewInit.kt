package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendView

internal class DividendViewInit(
    private val page: QSStockDetailETFDepthTabPage
) : (ETFDepthDividendView) -> Unit {
    /**
     * Stores the reference in page.dividend, then applies the layout and data attributes.
     */
    override fun invoke(view: ETFDepthDividendView) {
        // ref is a member extension of the view, so it needs the view as dispatch receiver
        with(view) { ref(DividendRefSetter(page)) }
        view.attr(DividendViewAttr(page))
    }
}
