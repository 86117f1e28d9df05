/*
 * Content builder for a condition view. It opens a Modal, passing false and MarketListModal for
 * its content.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

class MarketListModalCondition(
    private val list: UserCenterMarketList
) : Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.Modal(false, MarketListModal(list))
    }
}
