/*
 * Lays out the profit cell as a right-aligned row holding the formatted value text. A "%" text
 * follows, which vif adds only when isValidScore is true. The caller supplies the formatted text
 * and the colour, so this class does no number handling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 收益行: 数值文本 + 分数有效时的 "%"
 */
internal class WeekRankScoreRow(
    private val rank: WeekRank,
    private val displayText: String,
    private val textColor: Color,
    private val isValidScore: Boolean,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr { WeekRankScoreRowAttr(rank).invoke(this) }

        (view as ViewContainer<DivAttr, DivEvent>).addText {
            // The value text always comes first, so the optional "%" sits directly after it.
            WeekRankScoreText(displayText, rank, textColor).invoke(this)
        }

        // vif2: 非"--"且非"-1"且有数字 → 追加 "%"
        view.vif(
            WeekRankValidScoreCondition(isValidScore),
            WeekRankPercentSignVif(rank, textColor),
        )
    }
}
