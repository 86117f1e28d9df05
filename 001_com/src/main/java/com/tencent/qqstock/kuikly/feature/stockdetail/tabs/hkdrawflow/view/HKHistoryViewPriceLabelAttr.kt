/*
 * Sets the fixed stock price caption in a 10-unit font scaled through scaleLimitedGear5. It uses
 * the theme's lightGray, the same size and color as the today-inflow caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 股价标签属性 { "text": "股价", "fontSize": 10, "color": lightGray } */
internal class HKHistoryViewPriceLabelAttr(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("股价")
        attr.fontSize(ctx.scaleLimitedGear5(10f))
        attr.color(ctx.theme.lightGray)
    }
}
