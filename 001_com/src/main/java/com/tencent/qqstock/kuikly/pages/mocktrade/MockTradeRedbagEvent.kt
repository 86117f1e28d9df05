/*
 * Sets the red bag's share and close callbacks to handlers that forward to ctx.redbagShare and
 * ctx.closeRedbag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.RedbagEvent

internal class MockTradeRedbagEvent(private val ctx: MockTradeHome) : (RedbagEvent) -> Unit {
    override fun invoke(event: RedbagEvent) {
        event.onShare = MockTradeRedbagShare(ctx)
        event.onClose = MockTradeRedbagClose(ctx)
    }
}
