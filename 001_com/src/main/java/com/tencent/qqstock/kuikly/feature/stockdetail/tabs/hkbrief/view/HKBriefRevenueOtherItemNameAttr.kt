/*
 * Styles the name text in an expanded other item row. A null name shows as empty, at a 12 scaled
 * font with weight 500, smaller than the main rows' 13. It uses the other detail color and flexes
 * to fill the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

internal class HKBriefRevenueOtherItemNameAttr(private val otherItem: HKBriefZYSRItemModel, private val ctx: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(otherItem.itemsName ?: "")
        attr.fontSize(ctx.scaleLimitedGear5(12f))
        attr.fontWeight500()
        attr.color(ctx.revenueOtherDetailColor())
        attr.flex(1f)
    }
}
