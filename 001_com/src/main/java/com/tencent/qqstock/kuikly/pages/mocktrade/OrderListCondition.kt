/*
 * Holds the body of a conditional branch; when the branch is rendered, it places one
 * OrderListContent built from ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class OrderListCondition(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(OrderListContent(ctx))
    }
}
