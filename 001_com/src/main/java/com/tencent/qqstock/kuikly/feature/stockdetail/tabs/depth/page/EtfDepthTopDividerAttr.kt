/*
 * Styles the top divider strip with the page theme's background colour and a density-scaled height
 * of 6, the same look as the bottom divider.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EtfDepthTopDividerAttr(
    private val page: StockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(page.theme.background)
            height(page.scaleForDensity(6f))
        }
    }
}
