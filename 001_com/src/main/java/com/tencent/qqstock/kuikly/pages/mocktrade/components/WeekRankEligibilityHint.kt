/*
 * Adds a single text view to a conditional block and styles it through
 * WeekRankEligibilityHintView, so the hint shows only while that block's condition holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class WeekRankEligibilityHint(private val weekRank: WeekRank) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { WeekRankEligibilityHintView(weekRank)(this) }
    }
}
