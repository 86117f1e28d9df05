/*
 * Content builder that places the compliance dialog, configured by MarketListComplianceDialog,
 * inside a condition view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView

class MarketListComplianceCondition(
    private val list: UserCenterMarketList
) : Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.UserCenterBrokerComplianceDialog(MarketListComplianceDialog(list))
    }
}
