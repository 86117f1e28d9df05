/*
 * Sets the fixed caption for today's net inflow, whose unit is ten-thousand yuan. It uses a
 * 10-unit font scaled through scaleLimitedGear5 and the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 今日资金净流入标签属性 { "text": "今日资金净流入(万元)", "fontSize": 10, "color": lightGray } */
internal class HKHistoryViewTodayInflowLabelAttr(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("今日资金净流入(万元)")
        attr.fontSize(ctx.scaleLimitedGear5(10f))
        attr.color(ctx.theme.lightGray)
    }
}
