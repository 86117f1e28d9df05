/*
 * Styles the spacer above the dividend view as a strip in the theme's background colour, 6f tall
 * after density scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividendDivAttrBlock(
    private val page: StockDetailETFDepthTabPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            backgroundColor(page.theme.background)
            height(page.scaleForDensity((6f)))
        }
    }
}
