/*
 * Builds the latest-size row: EtfDepthInfoRow6Attr styles the container, then a label text and a
 * text for info.dimensions are added.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 最新规模
 */
internal class EtfDepthInfoRow6(private val view: ETFDepthBaseInfoView,private val info: EtfDepthTabModel.Info) :
    (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        rootView.attr(EtfDepthInfoRow6Attr(view))
        // Adding the label first puts it at the row's start, and the value follows at the far end.
        rootView.addText(init = EtfDepthInfoRow6LabelView(view))
        rootView.addText(init = EtfDepthInfoRow6ValueView(view, info))
    }
}
