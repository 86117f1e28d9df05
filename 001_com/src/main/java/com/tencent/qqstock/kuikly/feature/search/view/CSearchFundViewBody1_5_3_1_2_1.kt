/*
 * Picks the hint sentence from the current tab title, then applies a gray, view-scaled 13-unit
 * font centred on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class CSearchFundViewBody1_5_3_1_2_1(private val ctx: CSearchFundView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Only these two titles set text; for any other title this method leaves the text unset.
        if (ctx.attr.curItemConfig.title == "场内基金") {
            it.text("可以像股票一样买卖的基金")
        } else if (ctx.attr.curItemConfig.title == "场外基金") {
            it.text("不能用券商账户买卖，只能场外申购的基金")
        }
        it.fontSize(this.ctx.scaleForView(13f))
        it.color(this.ctx.theme.lightGray)
        it.alignSelfCenter()
    }
}
