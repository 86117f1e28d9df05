/*
 * Fills the name cell from item.name in heavy gray, wrapping onto no more than 2 lines.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class NameTextAttr(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(TextAttr)->Unit{
    override fun invoke(attr: TextAttr) {

        attr.text(item.name)
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(ctx.theme.heavyGray)
        // The other two cells have flex 1, so 2/(2+1+1) gives this column half the width of the
        // row.
        attr.flex_2(2f)
        attr.lineHeight(ctx.scaleForDensity(18.2f))
        // Together with the 18.2 line height, this caps the cell at two lines of text.
        attr.lines(2)
    }
}
