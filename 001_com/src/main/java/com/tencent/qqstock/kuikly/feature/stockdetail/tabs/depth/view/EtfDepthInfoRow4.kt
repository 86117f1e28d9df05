/*
 * Builds the type row: it styles the container with RowAttr, then adds a label text and a value
 * text showing info.type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 类型
 */
internal class EtfDepthInfoRow4(private val view: ETFDepthBaseInfoView, private val info: EtfDepthTabModel.Info) :
    (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        rootView.attr(RowAttr(view))
        // Adding the label first places it ahead of the value in the row's children.
        rootView.addText(init = EtfDepthInfoRow4LabelView(view))
        rootView.addText(init = EtfDepthInfoRow4ValueView(view, info))
    }
}
