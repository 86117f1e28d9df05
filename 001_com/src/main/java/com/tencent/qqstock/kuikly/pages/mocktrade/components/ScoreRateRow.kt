/*
 * Builds the rate column with centered children. A ScoreRateView child holding the formatted score
 * comes first, and the rate caption text follows it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 收益率行 */
internal class ScoreRateRow(private val ctx: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CenterAlignAttr)
        view.View(ScoreRateView(ctx))
        view.addText(init = RateLabelText(ctx))
    }
}
