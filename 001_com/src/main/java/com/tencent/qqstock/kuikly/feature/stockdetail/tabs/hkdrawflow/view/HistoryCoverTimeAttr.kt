/*
 * Style for the cover's time label: fixed text, a font scaled with scaleLimitedGear5, and a
 * theme-chosen color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 时间
internal class HistoryCoverTimeAttr(
    private val historyView: HKHistoryView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The label is a constant; only the date beside it comes from the history view.
        attr.text("时间")
        attr.fontSize(historyView.scaleLimitedGear5(10f))
        attr.color(historyView.theme.color(4279508530L, 4293914612L))
    }
}
