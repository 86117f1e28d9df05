/*
 * Fills one row's CGS cell from item.cgs, using the row text size 14 and heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CgsTextAttr(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(TextAttr)->Unit{
    override fun invoke(attr: TextAttr) {
        // CGS（持股数） - 文字右对齐
        attr.text(item.cgs)
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(ctx.theme.heavyGray)
        attr.textAlignRight()
        // A flex weight of 1 and right alignment match HoldCountTextAttr, so these values line up
        // under the hold-count header.
        attr.flex_2(1f)
    }
}
