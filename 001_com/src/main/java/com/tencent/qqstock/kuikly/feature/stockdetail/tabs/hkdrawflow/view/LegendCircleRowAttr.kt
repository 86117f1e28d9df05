/*
 * Lays out a circle legend item as a horizontal row with the dot and label centered vertically,
 * and 6 density-scaled units of margin on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 圆点图例项的 attr 设置。
 */
internal class LegendCircleRowAttr(
    private val ctx: HKHistoryView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(ctx.scaleForDensity(6f))
        attr.marginRight(ctx.scaleForDensity(6f))
    }
}
