/*
 * Fills one row's ZB cell from item.zb, using the row text size 14 and heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ZbTextAttr(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(TextAttr)->Unit{
    override fun invoke(attr: TextAttr) {
        // ZB（持股占比）- 文字右对齐
        attr.text(item.zb)
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(ctx.theme.heavyGray)
        attr.textAlignRight()
        // Flex 1 with right alignment places these values under the ratio header.
        attr.flex_2(1f)
    }
}
