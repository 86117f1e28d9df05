/*
 * Styles a divider div with the page theme's background colour. Its height is 6, scaled for screen
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class StockDetailETFDepthDiscountRatioDivHandler(
    private val page: StockDetailETFDepthTabPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            backgroundColor(page.theme.background)
            height(page.scaleForDensity(6f))
        }
    }
}
