package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * With 6dp on each side, neighbouring legend entries sit 12dp apart.
 */
internal class IndicatorLineAttr(
    private val stakeView: HKStakeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(stakeView.dp(6f))
        attr.marginRight(stakeView.dp(6f))
    }
}
