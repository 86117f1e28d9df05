/*
 * Condition branch that places a single EmptyTipsContainer view, built for the given home page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EmptyTipsCondition(private val home: MockTradeHome): Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.View(EmptyTipsContainer(home))
    }

}
