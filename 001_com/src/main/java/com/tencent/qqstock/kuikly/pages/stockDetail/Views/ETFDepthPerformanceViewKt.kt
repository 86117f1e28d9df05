/*
 * Extension that creates an ETFDepthPerformanceView, sets its stockCode before adding it as a
 * child, and then runs init on it.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

public fun ViewContainer<*, *>.addETFDepthPerformanceView(stockCode: String, init: ETFDepthPerformanceView.() -> Unit) {
    addChild(ETFDepthPerformanceView().also { it.stockCode = stockCode }, init)
}
