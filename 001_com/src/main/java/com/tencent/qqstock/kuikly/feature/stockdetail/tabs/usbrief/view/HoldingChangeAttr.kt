/*
 * Shows the latest item's cgsChange with a color picked from its value when it parses as a number,
 * and a gray placeholder otherwise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldingChangeAttr(private val view: USBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        val latest = view.latestJgccItem
        val cgsChange = latest?.cgsChange
        // A null item, a null field or non-numeric text all give null here.
        val changeValue = cgsChange?.toDoubleOrNull()
        if (changeValue != null) {
            // The raw string is what gets formatted; the parsed number only picks the color.
            attr.text(view.formatChangeValue(cgsChange, "股"))
            attr.color(view.getChangeColor(changeValue))
        } else {
            // No numeric change available: show a placeholder
            attr.text("(--股)")
            attr.color(view.theme.lightGray)
        }
        attr.fontSize(view.scaleLimitedGear5(12f))
        attr.marginLeft(1f)
    }
}
