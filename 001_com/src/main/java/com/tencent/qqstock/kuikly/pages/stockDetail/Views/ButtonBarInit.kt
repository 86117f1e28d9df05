package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
internal class ButtonBarInit(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        // The click is bound to the whole bar, not just the label, so any tap in the 48-point area
        // dismisses.
        container.attr(ButtonBarAttr)
        com.tencent.qqstock.kuikly.widget.basic.addText(ConfirmTextInit(view))
        container.event(ConfirmEventInit(view))
    }
}
