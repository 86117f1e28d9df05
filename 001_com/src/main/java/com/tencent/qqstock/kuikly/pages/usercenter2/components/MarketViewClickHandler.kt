/*
 * Forwards every click to the list's clickMarketView and ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class MarketViewClickHandler(private val list: UserCenterMarketList) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        list.clickMarketView()
    }
}
