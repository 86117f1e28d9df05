/*
 * Runs as the body of the follow-count conditional branch and adds a single text child built by
 * FollowTextBlock. It shows only when HasFollowCondition in StatsRowBlock returns true.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 关注数展示 */
internal class FollowVifBlock(
    private val view: SearchUserCellView,
) : (ConditionView) -> Unit {
    override fun invoke(followVif: ConditionView): Unit = with(followVif) {
        addText(
            FollowTextBlock(view),
        )
    }
}
