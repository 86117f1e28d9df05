/*
 * Binds the title's infoClick event to a new DiscountRatioInfoClick for the same view, which shows
 * the indicator info and reports the tap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class DiscountRatioTitleEvent(
    private val view: ETFDepthDiscountRatioView
) : ((StockDetailTabTitleViewEvent) -> Unit) {
    override fun invoke(event: StockDetailTabTitleViewEvent) {
        event.infoClick(DiscountRatioInfoClick(view))
    }
}
