/*
 * Styles the rank list container as a flex-filling column and reads weekRank.attr.rankList each
 * time it is applied.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WeekRankEmptyListStyle(private val weekRank: WeekRank) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        val itemCount = weekRank.attr.rankList.size
        // An empty list gets a fixed height of 183 scaled units; otherwise no height is set here
        // and layout decides it.
        if (itemCount == 0) {
            attr.height(weekRank.scaleForDensity(183f))
        }
    }
}
