/*
 * Builds the tab header by applying the shared TabTitleAttr style and an event setup bound to this
 * view, so the header's info click reaches the view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class TabTitleInit(private val view: ETFDepthPerformanceView) : (StockDetailTabTitleView) -> Unit {
    override fun invoke(titleView: StockDetailTabTitleView) {
        titleView.attr(TabTitleAttr)
        titleView.event(TabTitleEventInit(view))
    }
}
