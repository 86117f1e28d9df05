/*
 * Applies WeekRankNicknameAttr, built from the nickname and rank, as the attr block of a text
 * view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class WeekRankNicknameText(
    private val nickname: String,
    private val rank: WeekRank,
) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(WeekRankNicknameAttr(nickname, rank))
    }
}
