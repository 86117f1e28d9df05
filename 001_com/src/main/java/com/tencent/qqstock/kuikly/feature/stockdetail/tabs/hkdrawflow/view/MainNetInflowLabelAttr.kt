package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.sp

/**
 * Same label style as the other rows; only the text differs.
 */
internal fun HKHistoryView.MainNetInflowLabelAttr(): TextAttr.() -> Unit {
    return {
        text("主力净流入")
        fontSize(sp(10f))
        color(theme.color(0xFF141E32, 0xFFEFEFF4))
    }
}
