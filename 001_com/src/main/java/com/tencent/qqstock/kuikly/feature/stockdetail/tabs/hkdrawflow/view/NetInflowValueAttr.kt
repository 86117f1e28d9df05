/*
 * Shows the formatted coverAllMoney string as medium-weight text at the label's scaled 10f size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.ChartUtils

internal fun HKHistoryView.NetInflowValueAttr(): TextAttr.() -> Unit {
    return {
        text(coverAllMoney)
        fontSize(scaleLimitedGear5(10f))
        fontWeightMedium()
        // The color is chosen from the separate raw value coverAllMoneyRaw, not from the display
        // text. ChartUtils.getValueColor uses that raw value to pick theme.priceUp, priceDown or
        // midGray.
        color(
            ChartUtils.getValueColor(
                coverAllMoneyRaw,
                theme.priceUp,
                theme.priceDown,
                theme.midGray
            )
        )
    }
}
