/*
 * True only when a topbar config exists and ctx.inAct is set.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeTopbarVisible(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.topbarConfig != null && ctx.inAct
    }
}
