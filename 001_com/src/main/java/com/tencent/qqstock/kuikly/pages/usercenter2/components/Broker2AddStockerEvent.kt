/*
 * Hooks the add-broker div's click event to a new Broker2AddStockerClick that shares the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class Broker2AddStockerEvent(
    private val ctx: UserCenterStockBroker2
): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(Broker2AddStockerClick(ctx))
    }
}
