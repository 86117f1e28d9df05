/*
 * Row style for the administrator row: a scaled fixed height and equal top and bottom margins,
 * with children in a horizontal line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class DepthInfoRowAttr(private val ctx: ETFDepthBaseInfoView) : ((DivAttr) -> Unit) {
    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(ctx.scaleLimitedGear1(4f))
        divAttr.marginBottom(ctx.scaleLimitedGear1(4f))
        divAttr.height(ctx.scaleLimitedGear1(20f))
        divAttr.flexDirectionRow()
        // Pushes the first child to the start edge and the last child to the end edge.
        divAttr.justifyContentSpaceBetween()
    }
}
