/*
 * Builds one clickable month row: row styling, a click handler for this month, a period label,
 * then a nested cell with the count and the indicator.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MonthRowBuilder(
    private val home: MockTradeHome,
    private val month: JSONObject,
) : Function1<DivView, Unit> {

    override fun invoke(v: DivView) {
        v.attr(
            HistoryMonthRowAttr(home)
        )
        // Each row's handler holds its own month object.
        v.event(
            MonthClickEvent(home, month)
        )
        v.addText(
            init = MonthPeriodText(month, home)
        )
        v.View(
            MonthCellBuilder(month, home)
        )
    }
}
