/*
 * Lays out the dividend view from its start, stretched with 15 density-scaled side margins, and
 * passes it the page's dividend data and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendViewAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividendViewAttr(
    private val page: QSStockDetailETFDepthTabPage
) : (ETFDepthDividendViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthDividendViewAttr) {
        attr.justifyContentFlexStart()
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // This is null when the page data or its inner data is missing.
        attr.dividend = page.data?.data?.dividend
        attr.stockId = page.stockCode
    }
}
