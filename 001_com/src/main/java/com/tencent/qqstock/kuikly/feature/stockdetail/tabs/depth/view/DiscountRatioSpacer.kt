/*
 * Applies DiscountRatioSpacerAttr, bound to the same view, to an empty div used as vertical
 * spacing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class DiscountRatioSpacer(
    private val view: ETFDepthDiscountRatioView
) : ((DivView) -> Unit) {
    override fun invoke(divView: DivView) {
        divView.attr(DiscountRatioSpacerAttr(view))
    }
}
