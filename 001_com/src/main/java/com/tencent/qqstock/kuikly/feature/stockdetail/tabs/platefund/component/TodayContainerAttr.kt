/*
 * Styles the container for today's money flow as a vertical column. Its height is fixed at 275
 * passed through scaleForDensity, so its children share that fixed height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 今日资金流向容器：列式布局，固定总高。
 */
internal class TodayContainerAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            // 容器总高 275
            height(ctx.scaleForDensity(275f))
        }
    }
}
