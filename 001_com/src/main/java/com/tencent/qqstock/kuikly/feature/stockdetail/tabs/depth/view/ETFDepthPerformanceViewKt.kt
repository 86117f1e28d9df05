/*
 * Creates the view, sets stockCode, then attaches it via addChild, so init already sees that code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer

public fun ViewContainer<*, *>.addETFDepthPerformanceView(stockCode: String, `init`: ETFDepthPerformanceView.() ->
        Unit) {
    val view = ETFDepthPerformanceView()
    view.stockCode = stockCode
    addChild(view, init)
}
