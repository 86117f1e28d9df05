/*
 * Shows one text line with the latest item's cgbl as a percentage, sized for screen density and
 * colored from the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal fun ViewContainer<*, *>.holdingRatioText(ctx: USBriefStockHolderView) = qsText {
    attr {
        // A null item or cgbl shows "持股比例 --%", because the % sign is added in both cases.
        text("持股比例 ${ctx.latestJgccItem?.cgbl ?: "--"}%")
        fontSize(ctx.scaleForDensity(12f))
        color(ctx.theme.primary)
        marginTop(10f)
        marginLeft(15f)
    }
}
