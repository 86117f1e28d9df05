/*
 * Configures the top-level body DivView from the shared UserCenterStockBroker2 context. It applies
 * the attribute and event initializers, then passes BrokerBodyChildInit and then
 * BrokerViewScrollerInit to a, in that order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a

/**
 * 顶层 Body Div 的初始化器
 *
 * 设置属性与事件，并依次添加两个子 View。
 */
internal class BrokerBodyInit(private val ctx: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerBodyAttrInit(ctx))
        view.event(BrokerBodyEventInit(ctx))
        // Typing view as ViewContainer lets the imported a extension resolve against the container
        // type.
        val container: ViewContainer<DivAttr, DivEvent> = view
        container.a(BrokerBodyChildInit(ctx))
        container.a(BrokerViewScrollerInit(ctx))
    }
}
