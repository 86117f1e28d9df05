/*
 * Builds the info column by applying StakePaddingAttr to the container, then adding the title row
 * and the subtitle row as children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 信息列:左内边距 gridHMargin + 标题行 + 副标题行
internal class StakeInfoColumn(private val ctx: HKStakeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { StakePaddingAttr(this@StakeInfoColumn.ctx)(this) }

        // The title row is added before the subtitle row, so it is laid out above it in the
        // vertical column.
        view.View { StakeTitleRow(ctx)(this) }

        view.View { StakeSubtitleRow(ctx)(this) }
    }
}
