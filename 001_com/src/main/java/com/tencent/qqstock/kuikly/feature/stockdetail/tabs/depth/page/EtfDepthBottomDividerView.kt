/*
 * Turns a div into the bottom divider by applying a new EtfDepthBottomDividerAttr bound to the
 * same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

internal class EtfDepthBottomDividerView(
    private val page: StockDetailETFDepthTabPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EtfDepthBottomDividerAttr(page))
    }
}
