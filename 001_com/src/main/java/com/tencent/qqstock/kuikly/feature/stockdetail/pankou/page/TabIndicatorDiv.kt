/*
 * Builds the indicator's outer layer, an absolutely positioned bottom strip from
 * TabIndicatorBaseAttr, and puts the visible TabIndicatorView inside it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.View

internal class TabIndicatorDiv(
    private val indicatorWidth: Float,
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.DivView) {
        // This full-width container is what alignSelfCenter in TabIndicatorAttr works against to
        // center the narrower bar.
        view.attr(TabIndicatorBaseAttr)
        view.View(
            TabIndicatorView(
                indicatorWidth = indicatorWidth,
                page = page
            )
        )
    }
}
