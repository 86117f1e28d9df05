/*
 * Outer container attributes: a margin of scaleForDensity(0f) on all sides, with overflow turned
 * on.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 外层容器：margin 为 0，开启 overflow。
 */
internal class OuterDivAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(context: DivAttr) {
        context.margin(broker.scaleForDensity(0f))
        context.overflow(true)
    }
}
