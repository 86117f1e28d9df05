/*
 * Forwards a close-button tap to the list's clickMarketView and ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 点击关闭按钮
 */
class MarketViewClickHandler(private val list: UserCenterMarketList) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        list.clickMarketView()
    }
}
