/*
 * Lays out the right column of an order card. For each order it shows either the cancel button or
 * the order's status and time.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView

class EntrustOrderCard(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EntrustRightColumnAttr(ctx))

        view.apply {
            vif(
                CanChangeCheck(order),
                CancelButtonCondition(ctx, order)
            )
            // The condition is the negation of the canChange flag, with a missing flag counted as
            // false. So status and time appear whenever the order cannot be changed.
            vif(
                CannotChangeCondition(order),
                StatusTimeCondition(order, ctx)
            )
        }
    }
}
