/*
 * Registers ToggleHideProfitClick as the click handler on the profit toggle Div's events.
 * ProfitToggleView is the class that uses it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 绑定切换盈亏隐藏的点击事件。
 */
internal class ToggleHideProfitEvent(private val broker: UserCenterStockBroker2) : (DivEvent) -> Unit {
    override fun invoke(context: DivEvent) {
        context.click(ToggleHideProfitClick(broker))
    }
}
