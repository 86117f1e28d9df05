/*
 * Content block for a vif that adds one text view to the condition container and styles it as the
 * "%" sign through WeekRankPercentSignText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 分数有效时渲染 "%", 颜色与收益数值相同。
 */
internal class WeekRankPercentSignVif(
    private val rank: WeekRank,
    private val textColor: Color,
) : (ConditionView) -> Unit {

    /**
     * The cast exposes the addText extension on the condition view.
     */
    override fun invoke(condition: ConditionView) {
        (condition as ViewContainer<*, *>).addText {
            WeekRankPercentSignText(rank, textColor).invoke(this)
        }
    }
}
