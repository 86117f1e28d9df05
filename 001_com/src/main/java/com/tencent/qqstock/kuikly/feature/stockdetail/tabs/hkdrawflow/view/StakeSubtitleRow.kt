/*
 * Builds the subtitle row: StakeSubtitleRowAlign sets its layout, then one qsText child is
 * configured by StakeSubtitleText, which reads ctx.subtitleText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsText

// 副标题行 Div (subTitle)
internal class StakeSubtitleRow(private val ctx: HKStakeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { StakeSubtitleRowAlign(this@StakeSubtitleRow.ctx)(this) }
        view.qsText { StakeSubtitleText(this@StakeSubtitleRow.ctx)(this) }
    }
}
