/*
 * Styles the given DivView as a square dot, six density-scaled units per side, in the theme's
 * flat-price color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FlatDotView(
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr {
            width(page.scaleForDensity(6f))
            height(page.scaleForDensity(6f))
            backgroundColor(page.theme.priceFlat)
        }
    }
}
