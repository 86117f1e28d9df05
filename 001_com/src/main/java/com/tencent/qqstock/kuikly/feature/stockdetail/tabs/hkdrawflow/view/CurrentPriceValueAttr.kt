/*
 * Shows the HKHistoryView's coverPrice string as medium-weight text at the same scaled 10f size as
 * its label. The text is colored with theme.heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal fun HKHistoryView.CurrentPriceValueAttr(): TextAttr.() -> Unit {
    return {
        text(coverPrice)
        fontSize(scaleLimitedGear5(10f))
        fontWeightMedium()
        color(theme.heavyGray)
    }
}
