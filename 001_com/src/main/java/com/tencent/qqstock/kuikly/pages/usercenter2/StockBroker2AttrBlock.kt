package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2Attr

/**
 * Passes the page's global font mode to the stock broker view.
 */
internal class StockBroker2AttrBlock(private val ctx: UserCenter2) : (UserCenterStockBroker2Attr) -> Unit {
    override fun invoke(stockBroker2Attr: UserCenterStockBroker2Attr) {
        // Copied once when attributes are applied; later changes to the page value need a re-run.
        stockBroker2Attr.globalFontMode = ctx.globalFontMode
    }
}
