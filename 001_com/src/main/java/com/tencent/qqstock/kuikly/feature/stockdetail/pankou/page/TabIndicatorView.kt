/*
 * Applies TabIndicatorAttr to the inner indicator view, forwarding the caller's width and the page
 * so the bar gets its size and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class TabIndicatorView(
    private val indicatorWidth: Float,
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.DivView) {
        view.attr(
            TabIndicatorAttr(
                indicatorWidth = indicatorWidth,
                page = page
            )
        )
    }
}
