/*
 * Adapts UserCenter2.renderTimesCount to a no-argument callback that calls it once per invocation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * Stock broker onLoadBrokerRendered handler.
 */
internal class BrokerRenderedCallback(private val ctx: UserCenter2) : () -> Unit {
    override fun invoke() {
        ctx.renderTimesCount()
    }
}
