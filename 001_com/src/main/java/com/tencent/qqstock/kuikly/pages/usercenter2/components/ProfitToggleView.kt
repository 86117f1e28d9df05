/*
 * Assembles the toggle button in three steps. It applies the padding, sets a click handler on the
 * whole Div that calls toogleHideProfit, and adds the icon image as its child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 盈亏切换按钮：整个 Div 可点击切换盈亏的显示/隐藏，内含图标。
 */
internal class ProfitToggleView(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(context: DivView) {
        context.attr(ProfitPaddingAttr(broker))
        context.event(ToggleHideProfitEvent(broker))
        context.addImage(ProfitIconImage(broker))
    }
}
