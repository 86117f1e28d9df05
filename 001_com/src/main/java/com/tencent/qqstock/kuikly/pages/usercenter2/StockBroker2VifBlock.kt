package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2

/**
 * Conditional child block that adds the stock broker view.
 */
internal class StockBroker2VifBlock(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // Construction adds the broker view; the surrounding condition controls whether it
        // appears.
        vif.UserCenterStockBroker2(StockBroker2Block(ctx))
    }
}
