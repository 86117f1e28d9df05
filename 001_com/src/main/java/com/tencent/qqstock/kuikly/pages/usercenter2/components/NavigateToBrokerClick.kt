/*
 * On each tap, calls the list's breforeNavigateToHSStockBroker with the stored row index; the
 * click parameters are unused.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 点击市场项时，跳转沪深券商前的处理
 */
class NavigateToBrokerClick(
    private val list: UserCenterMarketList,
    private val itemIndex: Int
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        list.breforeNavigateToHSStockBroker(itemIndex)
    }
}
