/*
 * Content block for the has-rank vif in WeekRankItemView. It wraps one View and builds
 * WeekRankScoreRow in it, forwarding the display text, colour and score validity unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/** 收益行 Div (vif of ConditionView). */
internal class WeekRankScoreVif(
    private val rank: WeekRank,
    private val displayText: String,
    private val textColor: Color,
    private val isValidScore: Boolean,
) : (ConditionView) -> Unit {

    /**
     * The cast gives access to the View DSL.
     */
    override fun invoke(condition: ConditionView) {
        (condition as ViewContainer<*, *>).View {
            WeekRankScoreRow(rank, displayText, textColor, isValidScore).invoke(this)
        }
    }
}
