package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.qsText

/** 粉丝数展示 */
internal class FansVifBlock(
    private val view: SearchUserCellView,
) : (ConditionView) -> Unit {
    override fun invoke(fansVif: ConditionView): Unit = with(fansVif) {
        // This is built only while HasFansCondition holds, because it is the content of that vif.
        qsText(
            FansTextBlock(view),
        )
    }
}
