/*
 * Builds a depth cell: applies the shared row layout, then adds the label text followed by the
 * icon text, both bound to the same view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthCellView(private val view: ETFDepthBaseInfoView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DepthCellAttr)
        divView.addText(init = DepthLabelView(view))
        divView.addText(init = DepthIconView(view))
    }
}
