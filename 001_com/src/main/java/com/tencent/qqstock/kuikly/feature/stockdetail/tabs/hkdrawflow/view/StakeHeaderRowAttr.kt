/*
 * Styles the header row's container as a horizontal row that pushes its children to both ends,
 * with side margins from ctx.gridHMargin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 表头行:横排两端对齐,左右外边距 gridHMargin,顶部间距 4。
internal class StakeHeaderRowAttr(private val ctx: HKStakeView) : (DivAttr) -> Unit {
    override fun invoke(a: DivAttr) {
        a.flexDirectionRow()
        a.justifyContentSpaceBetween()
        // Both side margins and the 4f top gap are passed through scaleForDensity before use.
        a.marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
        a.marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        a.marginTop(ctx.scaleForDensity(4f))
    }
}
