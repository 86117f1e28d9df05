/*
 * Configures a Topbar by applying MockTradeTopbarAttr bound to ctx; no events are attached.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.Topbar

internal class MockTradeTopbarInit(private val ctx: MockTradeHome) : (Topbar) -> Unit {
    override fun invoke(topbar: Topbar) {
        topbar.attr(MockTradeTopbarAttr(ctx))
    }
}
