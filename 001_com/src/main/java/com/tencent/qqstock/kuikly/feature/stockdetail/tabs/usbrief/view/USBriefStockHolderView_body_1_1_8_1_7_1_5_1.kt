/*
 * Sets the zb column's text. The content is item.zb, the size is 14f passed through
 * scaleForDensity, and the color is the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class USBriefStockHolderView_body_1_1_8_1_7_1_5_1(
    private val item: HolderRowData,
    private val view: USBriefStockHolderView
) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {
        attr.text(item.zb)
        attr.fontSize(view.scaleForDensity(14f))
        attr.color(view.theme.heavyGray)
        attr.textAlignRight()
        // The flex of 1 matches the cgs column, so the two columns grow equally.
        attr.flex(1f)
    }
}
