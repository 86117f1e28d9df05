/*
 * Styles a fixed caption in the theme's light gray, sizing 10 with scaleLimitedGear5 rather than
 * the scaleForDensity used by the label views.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RatioTextAttr(private val cell: SearchStockCellView) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("投资占比")
        textAttr.color(cell.theme.lightGray)
        textAttr.fontSize(cell.scaleLimitedGear5(10f))
    }
}
