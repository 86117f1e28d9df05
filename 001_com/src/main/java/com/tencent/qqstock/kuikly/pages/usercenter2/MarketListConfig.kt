package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMarketList

/**
 * Sets up the market list and keeps a reference to it in [UserCenter2].
 */
internal class MarketListConfig(private val ctx: UserCenter2) : (UserCenterMarketList) -> Unit {
    override fun invoke(marketList: UserCenterMarketList) {
        // Attributes are applied before the reference is captured.
        marketList.attr(MarketListAttrBlock)
        with(marketList) { ref(MarketListRefCallback(ctx)) }
    }
}
