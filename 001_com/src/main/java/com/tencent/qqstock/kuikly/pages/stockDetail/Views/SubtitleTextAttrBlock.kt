/*
 * Styles a text as the parenthesised second title and value from ctx.curViewModel. It is centered,
 * light gray, and 13 in size, scaled through scaleWithGear3 on ctx.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SubtitleTextAttrBlock(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(13f))
        attr.color(ctx.theme.lightGray)
        // Without curData the value part becomes "--". For example, the text reads "(" + title2 +
        // "--)" whatever value2 holds.
        if (ctx.curViewModel.curData == null) {
            attr.text("(" + ctx.curViewModel.title2 + "--)")
        } else {
            // A plus is added only when value2 is above zero. Zero and negative values get no
            // prefix here.
            val sign = if (ctx.curViewModel.value2 > 0.0) "+" else ""
            // value2 goes to ChartPage.formatValue with 2, and a percent sign is appended.
            val valueStr = ChartPage.formatValue(ctx.curViewModel.value2, 2) + "%"
            attr.text("(" + ctx.curViewModel.title2 + sign + valueStr + ")")
        }
    }
}
