/*
 * Registers a new BlankClick for the same broker as the click handler in a Div's event block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 绑定空白处的点击事件。
 */
internal class BlankClickEvent(private val broker: UserCenterStockBroker2) : (DivEvent) -> Unit {
    override fun invoke(context: DivEvent) {
        context.click(BlankClick(broker))
    }
}
