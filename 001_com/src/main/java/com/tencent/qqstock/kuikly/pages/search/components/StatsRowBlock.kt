/*
 * Builds the row that holds the fan and follow counts. Each count is its own conditional branch,
 * so either can appear alone, and the fan count comes before the follow count when both show.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 统计信息行（粉丝与关注） */
internal class StatsRowBlock(
    private val view: SearchUserCellView,
) : (DivView) -> Unit {
    override fun invoke(statsRow: DivView): Unit = with(statsRow) {
        attr(StatsRowAttrBlock(view))
        vif(
            HasFansCondition(view),
            FansVifBlock(view),
        )
        vif(
            HasFollowCondition(view),
            FollowVifBlock(view),
        )
    }
}
