/*
 * Styles a TextView as the cell's stock-code label. The text comes from the cell attributes'
 * getDisplayStockCode, in the theme's lightGray at a 12 font size, with a 6 left margin scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CellCodeText(private val ctx: TipsItemCellView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            text(TipsItemCellView.attrOf(ctx).getDisplayStockCode())
            fontSize(ctx.scaleLimitedGear5(12f))
            color(ctx.theme.lightGray)
            marginLeft(ctx.scaleForDensity(6f))
        }
    }

}
