/*
 * Builds an end-aligned column that holds the order's status text with its time underneath. Both
 * texts read the same order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class StatusTimeView(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ColumnAlignEndStyle)

        // The status is added first, so its bottom margin spaces it from the time text that
        // follows.
        view.addText(
            init = StatusText(order, ctx)
        )

        view.addText(
            init = TimeText(order, ctx)
        )
    }
}
