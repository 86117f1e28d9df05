/*
 * Styles the module's root container as a vertical column, filled with the theme's contentLayer
 * background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

// 模块根容器:竖排 + content 层背景
internal class StakeRootAttr(private val ctx: HKStakeView) : (DivAttr) -> Unit {
    override fun invoke(a: DivAttr) {
        a.flexDirectionColumn()
        a.backgroundColor(ctx.theme.contentLayer)
    }
}
