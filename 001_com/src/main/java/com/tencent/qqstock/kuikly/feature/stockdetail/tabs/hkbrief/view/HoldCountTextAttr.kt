/*
 * Sets the fixed hold-count header label in light gray at size 13, one step below the row text
 * size of 14.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldCountTextAttr(private val ctx: HKBriefStockHolderView):(TextAttr)->Unit{
    override fun invoke(attr: TextAttr) {

        attr.text("持股数 (股)")
        attr.fontSize(ctx.scaleLimitedGear5(13f))
        attr.color(ctx.theme.lightGray)
        // Right alignment and flex 1 match CgsTextAttr, so the label sits above its values.
        attr.textAlignRight()
        attr.flex_2(1f)
    }
}
