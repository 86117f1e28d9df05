/*
 * Adds a single text view to a conditional block and styles it through WeekRankNoRankView, which
 * sets the no-ranking label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class WeekRankNoRankCondition(private val weekRank: WeekRank) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { WeekRankNoRankView(weekRank)(this) }
    }
}
