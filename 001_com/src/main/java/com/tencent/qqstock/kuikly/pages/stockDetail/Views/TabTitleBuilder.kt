/*
 * Configures a StockDetailTabTitleView by applying the owning view's tabTitleAttr and wiring its
 * click to the handler that view builds.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

/**
 * Tab title view builder.
 */
internal class TabTitleBuilder(
    private val view: ETFDepthBaseInfoView
) : Function1<StockDetailTabTitleView, Unit> {

    override fun invoke(tabTitle: StockDetailTabTitleView) {
        tabTitle.attr(view.tabTitleAttr)
        tabTitle.event {
            click(view.tabTitleClick(this, view))
        }
    }
}
