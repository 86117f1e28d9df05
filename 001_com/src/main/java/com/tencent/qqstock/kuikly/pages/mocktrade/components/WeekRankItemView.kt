/*
 * Renders one weekly rank entry from the urank JSON in the rank's view attributes. The decoded
 * rank text chooses between the has-rank and no-rank branches, and the user block is always added.
 * The raw score is turned into a display string and a colour, which are passed down to the score
 * row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import kotlin.text.toDoubleOrNull

/**
 * 单个排名条目:
 * - 有排名时展示排名信息
 * - Div: 用户信息行 (头像 + 昵称)
 * - 有排名时展示收益行
 * - 无排名时展示占位
 */
internal class WeekRankItemView(private val rank: WeekRank) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr { WeekRankRowItemAttr(rank).invoke(this) }

        val urank = rank.getViewAttr().urank
        val rawRank = urank.optString("rank", "")
        val rankDecoded = ToolUtils.decodeHexEscape(rawRank)
        // The rank counts as present only when the decoded text is non-empty and is neither "-1"
        // nor "--".
        val hasRank = rankDecoded != "-1" && rankDecoded != "--" && rankDecoded.isNotEmpty()

        (view as ViewContainer<DivAttr, DivEvent>).apply {
            vif(WeekRankHasRankFlag(hasRank)) {
                // 排名数字
                WeekRankValueCondition(rankDecoded, rank).invoke(this)
            }
            vif(WeekRankNoRankFlag(hasRank)) {
                WeekRankEligibilityHint(rank).invoke(this)
            }

            View {
                WeekRankUserView(urank, rank).invoke(this)
            }

            val scoreRaw = urank.optString("score", "")
            val isValidScore = scoreRaw != "--" && scoreRaw != "-1" && scoreRaw.isNotEmpty()
            // A score that cannot be parsed falls back to 0.0, which counts as non-negative and
            // selects the red colour. The text shows "--" only when isValidScore is false.
            val scoreValue = scoreRaw.toDoubleOrNull() ?: 0.0
            val isPositive = scoreValue >= 0

            val profitDisplay = when {
                !isValidScore -> "--"
                else -> {
                    // Example: score "12345" gives 1.2345, which is formatted with 2 decimals.
                    // Score "-250" gives -0.025 and selects the green colour.
                    val divided = scoreValue / 10000.0
                    formatFixed(divided, 2)
                }
            }
            val profitTextColor = if (isPositive) WeekRank.COLOR_RED else WeekRank.COLOR_GREEN

            // 有排名 → 收益数值 (分数有效时追加 "%")
            vif(WeekRankHasRankCondition(hasRank)) {
                WeekRankScoreVif(rank, profitDisplay, profitTextColor, isValidScore).invoke(this)
            }

            // 无排名
            vif(WeekRankNoRankFlag(hasRank)) {
                WeekRankNoRankCondition(rank).invoke(this)
            }
        }
    }
}
