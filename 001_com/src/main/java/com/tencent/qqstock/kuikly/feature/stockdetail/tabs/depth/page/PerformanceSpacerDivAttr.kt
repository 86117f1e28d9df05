/*
 * Styles a spacer div with the page theme's background color and a height of 6 scaled for screen
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PerformanceSpacerDivAttr(
    private val page: QSStockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.background)
        attr.height(page.scaleForDensity(6f))
    }
}
