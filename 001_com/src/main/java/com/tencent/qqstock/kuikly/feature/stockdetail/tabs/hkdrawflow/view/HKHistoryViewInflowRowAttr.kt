/*
 * Makes the row horizontal with vertically centered children. Both sides are inset by
 * ctx.gridHMargin after density scaling, and 10 scaled units of space are added above the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 资金流入行属性：横向布局，左右留白 gridHMargin
 */
internal class HKHistoryViewInflowRowAttr(private val ctx: HKHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginTop(ctx.scaleForDensity(10f))
    }
}
