/*
 * Registers MarketViewClickHandler as the close container's click listener, so each tap reaches
 * the list's clickMarketView.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 关闭按钮事件
 */
class MarketViewEventConfig(private val list: UserCenterMarketList) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(MarketViewClickHandler(list))
    }
}
