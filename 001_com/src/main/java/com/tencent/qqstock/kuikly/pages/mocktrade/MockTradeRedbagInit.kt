/*
 * Configures a Redbag with attributes from MockTradeRedbagAttr, then event callbacks from
 * MockTradeRedbagEvent, both bound to ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.Redbag

internal class MockTradeRedbagInit(private val ctx: MockTradeHome) : (Redbag) -> Unit {
    override fun invoke(redbag: Redbag) {
        redbag.attr(MockTradeRedbagAttr(ctx))
        redbag.event(MockTradeRedbagEvent(ctx))
    }
}
