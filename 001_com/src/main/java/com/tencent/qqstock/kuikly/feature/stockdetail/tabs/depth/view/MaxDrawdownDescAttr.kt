/*
 * Styles the explanatory paragraph under the max-drawdown heading. It sets fixed Chinese text in
 * the theme's mid gray. Both the 14 font size and the 2 line spacing go through scaleWithGear3 on
 * the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 最大回撤率描述属性
 */
internal class MaxDrawdownDescAttr(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("最大回撤率是用来衡量基金风险的指标，帮助我们了解可能面临的最大亏损。最大回撤率越小，表明基金的风险控制能力越强，投资者可能遭受的损失也越小。")
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.midGray)
        attr.lineSpacing(ctx.scaleWithGear3(2f))
    }
}
