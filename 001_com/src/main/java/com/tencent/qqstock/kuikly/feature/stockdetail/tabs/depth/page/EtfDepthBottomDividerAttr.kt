/*
 * Styles a divider strip on the ETF depth tab page, filling it with the page theme's background
 * colour and a density-scaled height of 6.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EtfDepthBottomDividerAttr(
    private val page: StockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(page.theme.background)
            height(page.scaleForDensity(6f))
        }
    }
}
