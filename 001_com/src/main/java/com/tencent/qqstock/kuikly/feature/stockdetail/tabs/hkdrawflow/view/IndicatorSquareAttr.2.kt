package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * Same 6dp margins as line entries, so mixed legend entries stay evenly spaced.
 */
internal class IndicatorSquareAttr(
    private val stakeView: HKStakeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(stakeView.dp(6f))
        attr.marginRight(stakeView.dp(6f))
    }
}
