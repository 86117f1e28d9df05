/*
 * Sets the outer DivView's attributes from BrokerViewAttrInit, which takes no context, then nests
 * a ScrollerView configured by BrokerScrollerInit with the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Scroller

/** 外层 DivView：设置属性并承载 ScrollerView */
internal class BrokerViewScrollerInit(private val ctx: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerViewAttrInit)
        view.Scroller(BrokerScrollerInit(ctx))
    }
}
