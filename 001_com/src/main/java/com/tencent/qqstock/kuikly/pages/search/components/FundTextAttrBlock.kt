/*
 * Styles the single-line text that shows the fund's cgbl value: light gray, sized through
 * scaleWithGear5, centered on the cross axis and set 4 density-scaled units after the previous
 * view.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class FundTextAttrBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // Requires the cell to hold a fund when this block runs; a null fund throws
        // NullPointerException here.
        val fund = ctx.attr.fund!!
        attr.text(fund.cgbl)
        attr.fontSize(ctx.scaleWithGear5(10f))
        attr.lines(1)
        attr.color(ctx.theme.lightGray)
        attr.alignSelfCenter()
        attr.marginLeft(ctx.scaleForDensity(4f))
    }
}
