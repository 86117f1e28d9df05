package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TodayProfitCardConditionBranch(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(notLoginView: ConditionView) {
        // This branch adds only the tail text; whether it shows depends on the condition.
        notLoginView.addText(init = EarnTodayTailText(home))
    }
}
