/*
 * Styles a trailing divider strip with the page theme's background colour and a density-scaled
 * height of 6, matching the other two dividers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EtfDepthTrailingDividerAttr(
    private val page: StockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(page.theme.background)
            height(page.scaleForDensity(6f))
        }
    }
}
