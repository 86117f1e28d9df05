/*
 * Turns a div into the top divider by applying a new EtfDepthTopDividerAttr bound to the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

internal class EtfDepthTopDividerView(
    private val page: StockDetailETFDepthTabPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EtfDepthTopDividerAttr(page))
    }
}
