/*
 * Lays out the performance view stretched with 15 density-scaled side margins and hands it the
 * page's defaultSYL and stock name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceViewAttr

internal class PerformanceViewAttr(
    private val page: QSStockDetailETFDepthTabPage
) : (ETFDepthPerformanceViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthPerformanceViewAttr) {
        attr.justifyContentFlexStart()
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // This throws when defaultSYL is null, so it may run only once defaultSYL is set, the same
        // condition HasDefaultSylCheck tests.
        attr.defaultSYL = page.defaultSYL!!
        // A missing name becomes an empty string.
        attr.stockName = page.data?.data?.name ?: ""
    }
}
