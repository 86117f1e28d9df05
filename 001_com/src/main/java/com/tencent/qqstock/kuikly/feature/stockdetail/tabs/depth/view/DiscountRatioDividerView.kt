/*
 * Builds the divider view by applying DiscountRatioDividerAttr, which holds all of its styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class DiscountRatioDividerView(private val ctx: ETFDepthDiscountRatioView) : (DivView) -> Unit {
    override fun invoke(dividerView: DivView) {
        dividerView.attr(DiscountRatioDividerAttr(ctx))
    }
}
