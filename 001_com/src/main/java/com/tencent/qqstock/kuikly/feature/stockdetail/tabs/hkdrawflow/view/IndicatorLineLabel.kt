/*
 * Sets a legend item's text to the given label in the theme's light gray, with a 12f font size
 * scaled through scaleLimitedGear5 rather than scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 摘要：图例标签
 */
internal class IndicatorLineLabel(private val label: String, private val ctx: HKSellingView) : (TextView) -> Unit {

    override fun invoke(p1: TextView) {
        p1.apply {
            attr {
                // 文字
                text(label)
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.theme.lightGray)
            }
        }
    }
}
