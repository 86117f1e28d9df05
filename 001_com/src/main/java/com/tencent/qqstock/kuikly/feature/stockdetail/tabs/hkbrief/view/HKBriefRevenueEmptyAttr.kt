/*
 * Styles the empty-state container as a fixed-height column that centres its message over the
 * theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefRevenueEmptyAttr(private val ctx: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // The height is 200 passed through scaleForDensity.
        it.height(ctx.scaleForDensity(200f))
        it.flexDirectionColumn()
        // With column direction, alignItemsCenter centres horizontally and justifyContentCenter
        // centres vertically.
        it.alignItemsCenter()
        it.justifyContentCenter()
        it.backgroundColor(ctx.theme.contentLayer)
    }
}
