/*
 * Builds the establishment-time row: EtfDepthInfoRow5Attr styles the container, then a label text
 * and a text for info.establishment are added.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 成立时间
 */
internal class EtfDepthInfoRow5(private val view: ETFDepthBaseInfoView, private val info: EtfDepthTabModel.Info) :
    (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        rootView.attr(EtfDepthInfoRow5Attr(view))
        // The label is added first, so the space-between layout puts it at the row's start and the
        // value at its far end.
        rootView.addText(init = EtfDepthInfoRow5LabelView(view))
        rootView.addText(init = EtfDepthInfoRow5ValueView(view, info))
    }
}
