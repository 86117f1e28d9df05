/*
 * Close callback for the red bag, delegating to ctx.closeRedbag().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRedbagClose(private val ctx: MockTradeHome) : () -> Unit {
    override fun invoke() {
        ctx.closeRedbag()
    }
}
