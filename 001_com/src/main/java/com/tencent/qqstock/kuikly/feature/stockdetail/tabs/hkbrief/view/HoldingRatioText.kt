package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

internal fun ViewContainer<*, *>.HoldingRatioText(holder: HKBriefStockHolderView) {
    QSText {
        attr {
            // cgbl is shown as given, not parsed. Null gives "持股比例 --%".
            val ratio = holder.latestJgccItem?.cgbl ?: "--"
            text("持股比例 $ratio%")
            fontSize(holder.sp(12f))
            color(holder.theme.primary)
            marginTop(holder.dp(10))
            marginLeft(15f)
        }
    }
}
