/*
 * Builds one entry of the history month list as a column-styled div holding that month's row. The
 * month's order list follows the row and is added only while MonthSelectedCheck passes for this
 * month.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HistoryMonthItem(
    private val ctx: MockTradeHome,
    private val month: JSONObject,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(HistoryMonthColumnAttr(ctx))
        view.View(MonthRowBuilder(ctx, month))
        // Because this is added after the row, the order list appears directly beneath it.
        view.vif(MonthSelectedCheck(ctx, month), OrderListCondition(ctx))
    }
}
