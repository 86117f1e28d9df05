/*
 * Binds a tap on a market row to NavigateToBrokerClick, passing along the row's index so the list
 * can tell which item was tapped.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 市场项点击事件
 */
class MarketItemEvent(private val list: UserCenterMarketList, private val itemIndex: Int) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(NavigateToBrokerClick(list, itemIndex))
    }
}
