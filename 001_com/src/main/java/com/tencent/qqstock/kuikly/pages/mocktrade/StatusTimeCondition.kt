/*
 * Places the status-and-time block inside a conditional branch. EntrustOrderCard shows that branch
 * only when CannotChangeCondition is true.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

class StatusTimeCondition(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(StatusTimeView(order, ctx))
    }
}
