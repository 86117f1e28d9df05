package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * 标签行：左右两端分布，内容底部对齐。
 */
internal class TodayRowAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            justifyContentSpaceBetween()
            paddingLeft(ctx.dp(15f))
            paddingRight(ctx.dp(15f))
            // 行高 30
            height(ctx.dp(30f))
            // With the 4dp bottom padding, children end 4dp above the lower edge of the 30dp row.
            alignItemsFlexEnd()
            paddingBottom(ctx.dp(4f))
        }
    }
}
