/*
 * Shows the latest item's cgs, formatted by formatLargeNumber and followed by a unit suffix, in
 * mid-gray 12-point text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldingCountValueAttr(private val view: USBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(prop: TextAttr) {
        val latest = view.latestJgccItem
        // A missing item passes null through to formatLargeNumber, so that method decides what
        // appears when there is no data.
        prop.text("${view.formatLargeNumber(latest?.cgs)}股")
        prop.fontSize(view.scaleLimitedGear5(12f))
        prop.color(view.theme.midGray)
        prop.marginLeft(3f)
    }
}
