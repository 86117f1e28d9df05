package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMarketListAttr

/**
 * Market list attributes; the defaults are used unchanged.
 */
internal object MarketListAttrBlock : (UserCenterMarketListAttr) -> Unit {
    /**
     * Intentionally empty, so the market list keeps all of its default attributes.
     */
    override fun invoke(marketListAttr: UserCenterMarketListAttr) {}
}
