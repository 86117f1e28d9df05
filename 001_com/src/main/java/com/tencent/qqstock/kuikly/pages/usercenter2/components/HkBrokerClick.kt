/*
 * Click handler that ignores the click parameters and calls navigateToHKStockBroker on the page
 * context with the stored item index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

// HK broker 点击事件 lambda 类
internal class HkBrokerClick(
    private val ctx: UserCenterMarketList,
    private val itemIndex: Int
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.navigateToHKStockBroker(itemIndex)
    }
}
