/*
 * Styles a text view as the fixed label "板块指数", with its font size passed through
 * scaleLimitedGear5 and its color taken from the view's axisLabelColor().
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 左侧文字标签"板块指数"。
 */
internal class IndexLabelAttr(private val ctx: PlateMoneyFlowTodayView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("板块指数")
            fontSize(ctx.scaleLimitedGear5(12f))
            color(ctx.axisLabelColor())
        }
    }
}
