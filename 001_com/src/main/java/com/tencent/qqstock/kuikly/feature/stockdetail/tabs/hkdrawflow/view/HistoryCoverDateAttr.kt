/*
 * Text style for the cover's date. It shows coverDate from the history view in a medium-weight
 * font scaled with scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 日期
internal class HistoryCoverDateAttr(
    private val historyView: HKHistoryView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // coverDate is read whenever this attr block runs, so the text matches the value held at
        // that moment.
        attr.text(historyView.coverDate)
        attr.fontSize(historyView.scaleLimitedGear5(10f))
        attr.fontWeightMedium()
        attr.color(historyView.theme.heavyGray)
    }
}
