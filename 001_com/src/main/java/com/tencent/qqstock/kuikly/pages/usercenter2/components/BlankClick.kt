/*
 * Click handler that ignores the ClickParams and forwards every click to broker.blankClick().
 * BlankClickEvent is the class that attaches it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 空白处点击，交给 broker.blankClick 处理。
 */
internal class BlankClick(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        broker.blankClick()
    }
}
