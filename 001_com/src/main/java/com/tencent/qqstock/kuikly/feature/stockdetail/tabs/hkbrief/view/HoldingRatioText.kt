/*
 * Adds one primary-colored label that shows the latest jgcc item's cgbl with a percent sign, with
 * its font and top margin scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun ViewContainer<*, *>.HoldingRatioText(holder: HKBriefStockHolderView) {
    addText {
        attr {
            // The raw string is shown without parsing, so with no item or a null cgbl the label
            // reads "--%".
            val ratio = holder.getLatestJgccItem()?.cgbl ?: "--"
            text("持股比例 $ratio%")
            fontSize(holder.scaleLimitedGear5(12f))
            color(holder.theme.primary)
            marginTop(holder.scaleIntForDensity(10))
            marginLeft(15f)
        }
    }
}
