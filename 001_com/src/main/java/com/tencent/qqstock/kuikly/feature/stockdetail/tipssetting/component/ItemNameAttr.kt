/*
 * Styles one config item's name text with its itemName, size 14 passed through scaleLimitedGear5,
 * and the theme's heavyGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem

internal class ItemNameAttr(
    private val configItem: TipsConfigItem,
    private val view: TipsItemCellView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(configItem.itemName)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.heavyGray)
        // Shares flex_2(1f) with the description text set by ItemDescAttr.
        attr.flex_2(1f)
    }
}
