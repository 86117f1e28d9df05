/*
 * Gives the header row 15 scaled padding on each side and a 16 top margin; with two children,
 * space-between puts all the free width between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 面板头布局：横向两端对齐，垂直居中。
 */
internal class PlateNorthboundHeaderRowAttr(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.marginTop(ctx.scaleForDensity(16f))
        // Centers both labels on the cross axis so they line up even if their heights differ.
        attr.alignItemsCenter()
    }
}
