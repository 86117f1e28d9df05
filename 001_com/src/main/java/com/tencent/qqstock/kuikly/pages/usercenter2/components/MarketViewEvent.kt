/*
 * Wires the div's click event to a new MarketViewClickHandler bound to the same list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class MarketViewEvent(private val list: UserCenterMarketList) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(MarketViewClickHandler(list))
    }
}
