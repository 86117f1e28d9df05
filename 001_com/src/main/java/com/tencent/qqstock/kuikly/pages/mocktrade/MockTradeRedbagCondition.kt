/*
 * Condition content that places one Redbag component, configured by MockTradeRedbagInit, into the
 * condition view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.Redbag

internal class MockTradeRedbagCondition(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.Redbag(MockTradeRedbagInit(ctx))
    }
}
