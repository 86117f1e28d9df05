/*
 * Lays out a horizontal row of density-scaled height 30, with its children vertically centred.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefRevenueRowAttr(private val ctx: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.height(ctx.scaleForDensity(30f))
        // The 15 left and right padding is passed unscaled, unlike the height.
        it.paddingLeft(15f)
        it.paddingRight(15f)
    }
}
