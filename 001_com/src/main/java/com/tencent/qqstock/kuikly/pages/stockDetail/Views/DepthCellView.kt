package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText

/**
 * Left cell of the row, holding the label followed by the tip icon.
 */
internal class DepthCellView(private val view: ETFDepthBaseInfoView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DepthCellAttr)
        qsText(divView, DepthLabelView(view))
        qsText(divView, DepthIconView(view))
    }
}
