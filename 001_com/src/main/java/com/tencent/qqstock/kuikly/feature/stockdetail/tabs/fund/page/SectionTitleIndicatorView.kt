/*
 * Styles a DivView as a 3 by 14 bar in the theme's primary colour, with every size scaled by
 * page.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标题指示条：
 * width=3, height=14, borderRadius=1.5, background=primary
 */
internal class SectionTitleIndicatorView(
    private val page: BaseFundTabPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            width(page.scaleForDensity(3f))
            height(page.scaleForDensity(14f))
            // A radius of 1.5 is half the 3 width, so the short ends are fully rounded.
            borderRadius(page.scaleForDensity(1.5f))
            backgroundColor(page.theme.primary)
        }
    }
}
