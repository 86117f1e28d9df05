/*
 * Sets the example paragraph in the theme's light gray at 12, scaled through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ExampleTextAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // The example's figures agree: +25% minus −12% gives the stated 37% excess return.
        it.text("举个例子：近一年 ，基金A涨幅为+25%，沪深300涨幅为-12%，该基金业绩表现比沪深300有超额收益37%。该基金同期最大回撤为13%，投资者需要能够承受最大亏损预期为13%。")
        it.fontSize(ctx.scaleWithGear3(12F))
        it.color(ctx.theme.lightGray)
    }
}
