/*
 * Builds a div that applies RightBankerBlockAttr and then adds the banker label text followed by
 * its value text, both reading one HKFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RightBankerBlock(private val flowView: HKFlowView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RightBankerBlockAttr)
        view.addText(init = RightBankerLabel(flowView))
        view.addText(init = RightBankerValue(flowView))
    }
}
