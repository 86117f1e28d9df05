/*
 * Styles the spacer before the holder view inline with the theme's background colour and a 6f
 * density-scaled height, the same values the dividend spacer uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EtfHolderDivBlock(
    private val page: StockDetailETFDepthTabPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr {
                backgroundColor(page.theme.background)
                height(page.scaleForDensity((6f)))
            }
        }
    }
}
