/*
 * Hands the stock broker view's ViewRef, as the ref hook delivers it, to the page's stockBrokerRef
 * property.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2

/**
 * Stores the stock broker view reference in [UserCenter2.stockBrokerRef].
 */
internal class StockBroker2RefCallback(private val ctx: UserCenter2) : (ViewRef<UserCenterStockBroker2>) -> Unit {
    override fun invoke(stockBroker2Ref: ViewRef<UserCenterStockBroker2>) {
        // This is a plain assignment, so a later call replaces the earlier reference.
        ctx.stockBrokerRef = stockBroker2Ref
    }
}
