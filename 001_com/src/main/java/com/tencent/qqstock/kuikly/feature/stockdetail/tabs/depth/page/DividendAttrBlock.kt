/*
 * Sets the dividend view's attributes: start-aligned, stretched content with 15f density-scaled
 * side margins, plus the page's dividend data and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendViewAttr

internal class DividendAttrBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ETFDepthDividendViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthDividendViewAttr) {
        attr.apply {
            justifyContentFlexStart()
            alignSelfStretch()
            marginLeft(page.scaleForDensity((15f)))
            marginRight(page.scaleForDensity((15f)))
            // Yields null without throwing when page.data, its inner data or dividend is missing.
            dividend = page.data?.data?.dividend
            stockId = page.stockCode
        }
    }
}
