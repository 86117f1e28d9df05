/*
 * Lays out a container centered on the cross axis, with its children in a vertically centered row,
 * pushed down by scaleLimitedGear1(8f).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthDiscountRatioBody9Part1(private val view: ETFDepthDiscountRatioView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfCenter()
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.marginTop(view.scaleLimitedGear1(8f))
    }
}
