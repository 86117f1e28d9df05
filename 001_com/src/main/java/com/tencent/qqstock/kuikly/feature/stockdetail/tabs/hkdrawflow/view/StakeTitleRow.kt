/*
 * Builds the title row: the StakeTitleRowAlign object sets its layout without needing ctx, then
 * the title text and the info icon are added as qsText children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsText

// 标题行 Div (左标题 + 右 info icon)
internal class StakeTitleRow(private val ctx: HKStakeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { StakeTitleRowAlign(this) }
        // The title is added before the icon, so the icon sits to its right in the horizontal row.
        view.qsText { StakeTitleText(ctx)(this) }
        view.qsText { StakeInfoIcon(ctx)(this) }
    }
}
