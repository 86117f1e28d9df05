/*
 * Configures the slider page. It sets a ref bound to the list, then applies the list-driven
 * attributes and events.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.compose.SliderPageView

class MarketListSliderPage(
    private val list: UserCenterMarketList
) : Function1<SliderPageView, Unit> {
    override fun invoke(sliderPage: SliderPageView) {
        sliderPage.run { ref(MarketListSliderRef(list)) }
        sliderPage.attr(MarketListSliderAttr(list))
        sliderPage.event(MarketListSliderEvent(list))
    }
}
