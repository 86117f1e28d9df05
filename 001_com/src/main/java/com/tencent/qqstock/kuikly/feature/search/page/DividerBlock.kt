/*
 * Styles a DivView as a 6-unit, density-scaled separator filled with the page theme's background
 * colour.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 分割块
 */
internal class DividerBlock(
    private val page: CSearchPage
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            height(page.scaleForDensity(6f))
            // Stretching fills the parent's cross axis, since no width is set here.
            alignSelfStretch()
            backgroundColor(page.theme.background)
        }
    }
}
