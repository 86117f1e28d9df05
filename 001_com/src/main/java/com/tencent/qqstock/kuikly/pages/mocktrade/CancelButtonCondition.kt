/*
 * Places the cancel button inside a conditional branch. EntrustOrderCard decides whether the
 * branch shows, using CanChangeCheck on the same order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

class CancelButtonCondition(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(CancelButtonView(ctx, order))
    }
}
