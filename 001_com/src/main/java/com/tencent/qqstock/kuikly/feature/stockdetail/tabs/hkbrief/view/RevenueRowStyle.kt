/*
 * Applies the shared row layout to a DivAttr. Children are laid out horizontally and centred
 * vertically, with a density-scaled minimum height of 22. The 3-point vertical and 15-point
 * horizontal padding is left unscaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RevenueRowStyle(private val ctx: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.minHeight(ctx.scaleForDensity(22f))
        attr.paddingTop(3f)
        attr.paddingBottom(3f)
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
    }
}
