/*
 * Fills the modal's body div. It applies attributes and events, adds two content views, and then
 * adds the slider conditionally.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class MarketListBodyDiv(
    private val list: UserCenterMarketList
) : Function1<DivView, Unit> {
    override fun invoke(body: DivView) {
        body.attr(MarketListBodyDivAttr(list))
        body.event(MarketListBodyDivEvent)
        body.View(MarketListBodyDivContentA(list))
        body.View(MarketListBodyDivContentB(list))
        // The slider page is built only while MarketListBodyCondition holds.
        body.vif(
            MarketListBodyCondition(list),
            MarketListSliderCondition(list)
        )
    }
}
