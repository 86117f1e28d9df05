/*
 * Sets the change text of the share row. A cgsChange that parses as a number is formatted by
 * formatChangeValue with the 股 unit and coloured by getChangeColor; otherwise a gray (--股)
 * placeholder is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefHoldingShareChangeAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val view = ctx
        val summary = view.getLatestJgccItem()
        val cgsChange = summary?.cgsChange
        val changeValue = cgsChange?.toDoubleOrNull()
        // Parsing only chooses the branch and the colour; the raw string, not the parsed double,
        // is what gets formatted.
        if (changeValue != null) {
            // 使用ctx的formatChangeValue方法进行格式化
            attr.text(ctx.formatChangeValue(cgsChange, "股"))
            attr.color(ctx.getChangeColor(changeValue))
        } else {
            attr.text("(--股)")
            attr.color(ctx.theme.lightGray)
        }
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.marginLeft(1f)
    }
}
