/*
 * Click handler that discards the ClickParams and calls broker.toogleHideProfit() on every click.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 点击切换盈亏隐藏状态。
 */
internal class ToggleHideProfitClick(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        broker.toogleHideProfit()
    }
}
