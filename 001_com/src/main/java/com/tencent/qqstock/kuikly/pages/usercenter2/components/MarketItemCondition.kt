/*
 * Serves as the body of a ConditionView. When the condition builds its content, it adds one View
 * filled by MarketItemRow and passes all five row values through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class MarketItemCondition(
    private val marketList: UserCenterMarketList,
    private val itemIndex: Int,
    private val newLogo: String,
    private val itemName: String,
    private val itemDesc: String,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(
            MarketItemRow(
                marketList = marketList,
                itemIndex = itemIndex,
                newLogo = newLogo,
                itemName = itemName,
                itemDesc = itemDesc,
            )
        )
    }
}
