/*
 * Condition branch that places the entrust list body, built by EntrustListBody for the given home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EntrustListCondition(private val home: MockTradeHome): Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.View(EntrustListBody(home))
    }

}
