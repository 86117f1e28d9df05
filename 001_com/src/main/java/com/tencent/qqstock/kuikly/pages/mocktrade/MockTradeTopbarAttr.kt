/*
 * Hands ctx.topbarConfig to the topbar's attributes; MockTradeTopbarVisible shows the topbar only
 * when that config is non-null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TopbarAttr

internal class MockTradeTopbarAttr(private val ctx: MockTradeHome) : (TopbarAttr) -> Unit {
    override fun invoke(attr: TopbarAttr) {
        attr.topbarConfig(ctx.topbarConfig)
    }
}
