/*
 * Lays out the info column container vertically, with left padding equal to the scaled gridHMargin
 * and a fixed, scaled top padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 信息列容器:竖排 + 左/顶内边距。
internal class StakePaddingAttr(private val ctx: HKStakeView) : (DivAttr) -> Unit {
    override fun invoke(a: DivAttr) {
        a.flexDirectionColumn()
        a.paddingLeft(ctx.scaleForDensity(ctx.gridHMargin))
        a.paddingTop(ctx.scaleForDensity(16f))
    }
}
