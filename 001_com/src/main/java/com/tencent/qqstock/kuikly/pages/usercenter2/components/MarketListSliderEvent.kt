/*
 * Registers a MarketListSliderEventCallback bound to the list on the slider event through a.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.compose.SliderPageEvent

class MarketListSliderEvent(
    private val list: UserCenterMarketList
) : Function1<SliderPageEvent, Unit> {
    override fun invoke(event: SliderPageEvent) {
        event.a(MarketListSliderEventCallback(list))
    }
}
