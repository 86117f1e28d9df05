/*
 * Row style for the tracking-index row, with the same margins, height and horizontal space-between
 * layout as DepthInfoRowAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class DepthInfoTrackRowAttr(private val ctx: ETFDepthBaseInfoView) : ((DivAttr) -> Unit) {
    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(ctx.scaleLimitedGear1(4f))
        divAttr.marginBottom(ctx.scaleLimitedGear1(4f))
        divAttr.height(ctx.scaleLimitedGear1(20f))
        divAttr.flexDirectionRow()
        // This is a separate copy, so changing DepthInfoRowAttr leaves this row's layout
        // unchanged.
        divAttr.justifyContentSpaceBetween()
    }
}
