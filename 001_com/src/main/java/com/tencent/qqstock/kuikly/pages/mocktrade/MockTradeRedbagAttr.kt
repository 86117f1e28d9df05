/*
 * Passes ctx's current amount and platform into the red bag component's attributes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.RedbagAttr

internal class MockTradeRedbagAttr(private val ctx: MockTradeHome) : (RedbagAttr) -> Unit {
    override fun invoke(attr: RedbagAttr) {
        attr.amount(ctx.amount)
        attr.platform(ctx.platform)
    }
}
