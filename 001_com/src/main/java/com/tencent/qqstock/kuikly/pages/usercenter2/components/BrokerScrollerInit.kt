/*
 * Initializes the inner ScrollerView. It passes ctx-bound initializers to ref, attr and event,
 * then passes BrokerScrollerContainerInit to a, and every initializer shares the same
 * UserCenterStockBroker2 instance.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.a

/** 内层 ScrollerView 的初始化：引用、属性、事件及内容 View */
internal class BrokerScrollerInit(private val ctx: UserCenterStockBroker2) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        with(scroller) { scroller.ref(BrokerScrollerRefInit(ctx)) }
        scroller.attr(BrokerScrollerAttrInit(ctx))
        scroller.event(BrokerScrollerEventInit(ctx))
        scroller.a(BrokerScrollerContainerInit(ctx))
    }
}
