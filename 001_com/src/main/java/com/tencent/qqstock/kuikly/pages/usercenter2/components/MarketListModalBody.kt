/*
 * Builds the modal body. It adds the body div, then adds the compliance dialog only while
 * list.showPrivacyDialog is true.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class MarketListModalBody(
    private val list: UserCenterMarketList
) : Function1<DivView, Unit> {
    override fun invoke(body: DivView) {
        body.attr(MarketListModalBodyAttr(list))
        body.event(MarketListModalBodyEvent(list))
        body.View(MarketListBodyDiv(list))
        body.vif(
            MarketListPrivacyCondition(list),
            MarketListComplianceCondition(list)
        )
    }
}
