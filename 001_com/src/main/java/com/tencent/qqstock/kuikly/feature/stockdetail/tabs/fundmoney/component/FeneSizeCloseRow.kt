/*
 * Lays out a row with FeneSizeFirstLabel at the start and the closing-price caption at the end,
 * with a spacer between them; FeneSizeCloseRowAttr sets the row's styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FeneSizeCloseRow(
    private val ctx: FeneSizeView
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(FeneSizeCloseRowAttr)
        view.addText(init = FeneSizeFirstLabel(ctx))
        view.View(FeneSizeCloseSpacer())
        view.addText(init = FeneSizeCloseLabel(ctx))
    }
}
