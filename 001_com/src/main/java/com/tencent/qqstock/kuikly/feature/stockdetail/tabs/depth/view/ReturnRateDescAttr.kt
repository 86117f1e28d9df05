/*
 * Styles the paragraph under the return-rate heading. It sets fixed Chinese text in mid gray, and
 * its 14 font size and 2 line spacing are both passed through the owning view's scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 收益率描述属性
 */
internal class ReturnRateDescAttr(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("基金收益率是反映投资者在该基金上的投资回报，通过该基金收益率和沪深300进行对比，可以了解该基金的收益表现。")
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.midGray)
        attr.lineSpacing(ctx.scaleWithGear3(2f))
    }
}
