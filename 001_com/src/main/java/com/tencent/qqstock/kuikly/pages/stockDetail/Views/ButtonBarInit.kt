/*
 * Builds the dialog's button bar: applies its fixed style, adds the confirm text and binds the
 * container's click to the confirm handler.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
internal class ButtonBarInit(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(ButtonBarAttr)
        container.addText(init = ConfirmTextInit(view))
        // The click is registered on the whole bar container rather than on the text, so a tap
        // anywhere on the bar runs ConfirmClick.
        container.event(ConfirmEventInit(view))
    }
}
