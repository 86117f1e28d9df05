/*
 * Builds a div that applies LeftTitleBlockAttr and then adds a label text followed by a value
 * text, both reading the same HKFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LeftTitleBlock(private val flowView: HKFlowView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LeftTitleBlockAttr)
        view.addText(init = LeftTitleLabel(flowView))
        view.addText(init = LeftTitleValue(flowView))
    }
}
