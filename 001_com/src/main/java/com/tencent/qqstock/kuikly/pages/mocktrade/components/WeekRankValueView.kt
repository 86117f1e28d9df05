/*
 * Applies WeekRankValueText with the rank string and weekRank to a TextView;
 * WeekRankValueCondition calls it for the text it adds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class WeekRankValueView(
    private val rank: String,
    private val weekRank: WeekRank,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(WeekRankValueText(rank, weekRank))
    }
}
