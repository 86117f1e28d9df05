/*
 * Share callback for the red bag, delegating to ctx.redbagShare().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRedbagShare(private val ctx: MockTradeHome) : () -> Unit {
    override fun invoke() {
        ctx.redbagShare()
    }
}
