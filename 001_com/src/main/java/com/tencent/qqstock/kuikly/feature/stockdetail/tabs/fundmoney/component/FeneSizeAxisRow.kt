/*
 * Builds a horizontal axis row with the left label, a flexible spacer, then the right label; the
 * spacer pushes the two labels to opposite ends of the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FeneSizeAxisRow(
    private val ctx: FeneSizeView
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(FeneSizeAxisRowAttr)
        view.addText(init = FeneSizeLeftLabel(ctx))
        view.View(FeneSizeAxisSpacer)
        view.addText(init = FeneSizeRightLabel(ctx))
    }
}
