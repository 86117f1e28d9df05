/*
 * Lays out the base-info view from its start, stretched across its parent with 15 margins scaled
 * for density, and copies the page's info fields and stock code into it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailETFDepthBaseInfoViewAttr

internal class BaseInfoViewAttr(
    private val page: QSStockDetailETFDepthTabPage
) : (StockDetailETFDepthBaseInfoViewAttr) -> Unit {
    override fun invoke(attr: StockDetailETFDepthBaseInfoViewAttr) {
        attr.justifyContentFlexStart()
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // Each of these four fields becomes null when the page data or its inner data is absent.
        attr.info = page.data?.data?.info
        attr.tradeInfo = page.data?.data?.tradeInfo
        attr.trackingIndex = page.data?.data?.trackingIndex
        attr.runningInterval = page.data?.data?.runningInterval
        attr.stockId = page.stockCode
    }
}
