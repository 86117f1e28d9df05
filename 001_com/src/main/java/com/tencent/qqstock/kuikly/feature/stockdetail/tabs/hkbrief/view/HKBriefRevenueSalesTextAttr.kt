/*
 * Styles the fixed revenue heading in the subheader colour, right-aligned inside a fixed-width
 * box.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefRevenueSalesTextAttr(private val ctx: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("营业收入")
        it.fontSize(ctx.scaleLimitedGear5(12f))
        it.color(ctx.subheaderTextColor())
        it.textAlignRight()
        // A density-scaled width of 85 keeps the heading in a set column, unlike the flexing
        // product label.
        it.width(ctx.scaleForDensity(85f))
    }
}
