/*
 * Styles the change text of the count row from the latest summary item. When jgsChange parses as a
 * number, it is shown in parentheses, given a sign and coloured by getChangeColor; otherwise a
 * gray (--家) placeholder appears.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefHoldingChangeAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val view = ctx
        val summary = view.getLatestJgccItem()
        val jgsChange = summary?.jgsChange
        val changeValue = jgsChange?.toDoubleOrNull()
        if (changeValue != null) {
            // Only positive values get an added plus, because a negative string already carries
            // its minus: "3" gives (+3家), "-2" gives (-2家), and "0" gives (0家).
            val prefix = if (changeValue > 0) "+" else ""
            attr.text("(${prefix}${jgsChange}家)")
            attr.color(ctx.getChangeColor(changeValue))
        } else {
            attr.text("(--家)")
            attr.color(ctx.theme.lightGray)
        }
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.marginLeft(1f)
    }
}
