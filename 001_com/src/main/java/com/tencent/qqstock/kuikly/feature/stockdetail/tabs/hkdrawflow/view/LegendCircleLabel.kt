/*
 * Sets a circle legend item's caption to the given label, at size 11f scaled by scaleLimitedGear5,
 * in the theme's lightGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 圆点图例的文字标签。
 */
internal class LegendCircleLabel(
    private val label: String,
    private val ctx: HKHistoryView,
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr {
            text(label)
            fontSize(ctx.scaleLimitedGear5(11f))
            color(ctx.theme.lightGray)
        }
    }
}
