/*
 * Applies RatioContainerRatioAttr to the ratio bar, so the fill is computed from the page's
 * current data whenever this runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.RatioFlatView

internal class RatioContainerRatioView(private val ctx: FenJiaDaDanPage) : (RatioFlatView) -> Unit {

    override fun invoke(ratioView: RatioFlatView) {
        ratioView.attr(RatioContainerRatioAttr(ctx))
    }
}
