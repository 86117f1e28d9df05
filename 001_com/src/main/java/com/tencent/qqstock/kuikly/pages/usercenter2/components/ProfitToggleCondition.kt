/*
 * Body that vif runs when IsLoginCondition holds. It creates one View configured by
 * ProfitToggleView for the same broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 子组件：盈亏切换按钮，用 vif 按已登录条件渲染，未登录不展示。
 */
internal class ProfitToggleCondition(private val broker: UserCenterStockBroker2) : (ConditionView) -> Unit {
    override fun invoke(context: ConditionView) {
        context.View(ProfitToggleView(broker))
    }
}
