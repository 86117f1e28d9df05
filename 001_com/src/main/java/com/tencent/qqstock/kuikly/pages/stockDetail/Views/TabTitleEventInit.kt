/*
 * Binds the tab header's info click to TabTitleInfoClick, which sets the shared view's showDialog
 * flag so the explanation dialog can appear.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class TabTitleEventInit(private val view: ETFDepthPerformanceView) : (StockDetailTabTitleViewEvent) -> Unit {
    override fun invoke(event: StockDetailTabTitleViewEvent) {
        event.infoClick(TabTitleInfoClick(view))
    }
}
