/*
 * Styles a DivView as a small square colour marker, 8 density-scaled points per side. Its colour
 * comes from the list view for this row's index and the total item count.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

private class RevenueDotView(
    private val ctx: HKBriefRevenueListView,
    private val index: Int,
    private val itemCount: Int,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            width(ctx.scaleForDensity(8f))
            height(ctx.scaleForDensity(8f))
            // A radius of 1 only softens the corners, so the marker stays square rather than
            // round.
            borderRadius(1f)
            backgroundColor(ctx.getItemColor(index, itemCount))
            marginRight(6f)
        }
    }
}
