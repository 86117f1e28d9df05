/*
 * Configures the section title view with the shared static attributes. It also binds an event that
 * routes the info tap to DiscountRatioInfoClick for this view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class DiscountRatioTitle(
    private val view: ETFDepthDiscountRatioView
) : ((StockDetailTabTitleView) -> Unit) {
    override fun invoke(titleView: StockDetailTabTitleView) {
        titleView.attr(DiscountRatioTitleAttr)
        titleView.event(DiscountRatioTitleEvent(view))
    }
}
