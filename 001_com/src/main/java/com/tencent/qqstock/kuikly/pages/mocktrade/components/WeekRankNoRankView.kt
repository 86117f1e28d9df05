/*
 * Applies WeekRankNoRankText to a TextView; WeekRankNoRankCondition calls it for the text it adds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class WeekRankNoRankView(private val weekRank: WeekRank) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(WeekRankNoRankText(weekRank))
    }
}
