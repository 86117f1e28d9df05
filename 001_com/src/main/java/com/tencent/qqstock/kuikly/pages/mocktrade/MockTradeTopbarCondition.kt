/*
 * Condition content that places one Topbar, configured by MockTradeTopbarInit, into the condition
 * view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.Topbar

internal class MockTradeTopbarCondition(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.Topbar(MockTradeTopbarInit(ctx))
    }
}
