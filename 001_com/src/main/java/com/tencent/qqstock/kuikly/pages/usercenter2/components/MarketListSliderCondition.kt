/*
 * Content builder that places a SliderPage configured by MarketListSliderPage inside a condition
 * view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.compose.SliderPage

class MarketListSliderCondition(
    private val list: UserCenterMarketList
) : Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.SliderPage(MarketListSliderPage(list))
    }
}
