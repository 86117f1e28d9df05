/*
 * Styles an explanatory paragraph as fixed Chinese text at a font of 12f scaled through
 * ctx.scaleWithGear3, in the theme lightGray colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_3_12_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        // The sample figures agree with each other: +25% against −12% gives the quoted 37% excess.
        it.text("举个例子：近一年 ，基金A涨幅为+25%，沪深300涨幅为-12%，该基金业绩表现比沪深300有超额收益37%。该基金同期最大回撤为13%，投资者需要能够承受最大亏损预期为13%。")
        it.fontSize(ctx.scaleWithGear3(12f))
        it.color(ctx.theme.lightGray)
    }
}
