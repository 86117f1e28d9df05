/*
 * Lays the row out horizontally across its parent's full width, pushing the name and the value to
 * opposite ends, with a small scaled top margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class LongPressRowAttr(private val ctx: ETFDepthDiscountRatioView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.flexDirectionRow()
        it.justifyContentSpaceBetween()
        it.marginTop(ctx.scaleLimitedGear1(4f))
    }
}
