/*
 * Acts as the loop body for the month list, wrapping each JSONObject month that the provider
 * yields in its own HistoryMonthItem view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

internal class HistoryMonthLoopItem(
    private val ctx: MockTradeHome,
) : (LoopDirectivesView<JSONObject>, JSONObject, Int, Int) -> Unit {

    override fun invoke(
        container: LoopDirectivesView<JSONObject>,
        month: JSONObject,
        index: Int,
        count: Int,
    ) {
        // A new item is built for each entry and bound to that month, so its row and selection
        // check refer to it.
        container.View(HistoryMonthItem(ctx, month))
    }
}
