/*
 * Builds the rank column with centered children. The rank value text is added first and the rank
 * caption second, so the caption follows the value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 右列：排名+标签 */
internal class ProfitColumn(private val ctx: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CenterAlignAttr)
        view.addText(init = ProfitValueText(ctx))
        view.addText(init = ProfitLabelText(ctx))
    }
}
