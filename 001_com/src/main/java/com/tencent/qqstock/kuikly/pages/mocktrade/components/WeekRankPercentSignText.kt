/*
 * Applies WeekRankPercentSignAttr to a text view, passing on the rank used for scaling and the
 * caller's colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

/** "%"文本. */
internal class WeekRankPercentSignText(
    private val rank: WeekRank,
    private val textColor: Color,
) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr { WeekRankPercentSignAttr(rank, textColor).invoke(this) }
    }
}
