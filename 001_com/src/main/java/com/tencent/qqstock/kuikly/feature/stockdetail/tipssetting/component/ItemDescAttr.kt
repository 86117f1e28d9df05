/*
 * Styles one config item's description text: its itemDesc, semibold at 14 passed through
 * scaleLimitedGear5, right-aligned, with the color from the cell's descColor for the item's type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem

internal class ItemDescAttr(
    private val configItem: TipsConfigItem,
    private val view: TipsItemCellView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(configItem.itemDesc)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.fontWeightSemiBold()
        attr.color(TipsItemCellView.attrOf(view).descColor(configItem.type))
        attr.textAlignRight()
        // Uses the same flex_2(1f) that ItemNameAttr sets on the name text in the same row.
        attr.flex_2(1f)
    }
}
