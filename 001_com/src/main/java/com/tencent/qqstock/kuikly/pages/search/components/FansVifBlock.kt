/*
 * Runs as the body of the fan-count conditional branch and adds one text child built by
 * FansTextBlock. Whether it shows is decided by HasFansCondition in StatsRowBlock.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 粉丝数展示 */
internal class FansVifBlock(
    private val view: SearchUserCellView,
) : (ConditionView) -> Unit {
    override fun invoke(fansVif: ConditionView): Unit = with(fansVif) {
        addText(
            FansTextBlock(view),
        )
    }
}
