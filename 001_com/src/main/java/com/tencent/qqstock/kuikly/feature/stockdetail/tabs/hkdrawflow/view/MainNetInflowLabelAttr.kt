/*
 * Styles the fixed "主力净流入" label at a 10f font size passed through scaleLimitedGear5. Its color
 * comes from theme.color given two ARGB values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal fun HKHistoryView.MainNetInflowLabelAttr(): TextAttr.() -> Unit {
    return {
        text("主力净流入")
        fontSize(scaleLimitedGear5(10f))
        color(theme.color(0xFF141E32, 0xFFEFEFF4))
    }
}
