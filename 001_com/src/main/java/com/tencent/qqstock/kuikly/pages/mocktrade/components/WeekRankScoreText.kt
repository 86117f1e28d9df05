/*
 * Applies WeekRankScoreTextAttr to a text view, so the value shows displayText in the caller's
 * colour at the scaled size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

/** 收益数值文本. */
internal class WeekRankScoreText(
    private val displayText: String,
    private val rank: WeekRank,
    private val textColor: Color,
) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr { WeekRankScoreTextAttr(displayText, rank, textColor).invoke(this) }
    }
}
