/*
 * Styles the return-rate heading with fixed title text, weight 600 and heavy gray. Its base size
 * of 18 is scaled through scaleWithGear3 like the other text here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 收益率标题属性
 */
internal class ReturnRateTitleAttr(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("收益率")
        attr.fontSize(ctx.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.color(ctx.theme.heavyGray)
    }
}
