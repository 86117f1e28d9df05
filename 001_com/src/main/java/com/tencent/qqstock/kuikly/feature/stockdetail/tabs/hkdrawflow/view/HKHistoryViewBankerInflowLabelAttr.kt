/*
 * Sets the fixed banker net inflow caption, a 13-unit font passed through scaleLimitedGear5, and
 * the theme's midGray color. The context supplies both the scaling and the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 主力净流入标签属性 { "text": "主力净流入", "fontSize": 13, "color": midGray } */
internal class HKHistoryViewBankerInflowLabelAttr(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("主力净流入")
        attr.fontSize(ctx.scaleLimitedGear5(13f))
        attr.color(ctx.theme.midGray)
    }
}
