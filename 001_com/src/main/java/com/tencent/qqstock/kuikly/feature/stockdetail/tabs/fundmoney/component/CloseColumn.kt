/*
 * Fills the close column div with a header text, a divider and a value text, in that order, after
 * applying CloseColumnAttr. Both texts take their settings from the shared MoneyFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 收盘列
 */
internal class CloseColumn(
    private val flowView: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CloseColumnAttr)
        view.addText(attr = CloseColumnHeader(flowView))
        view.View(CloseColumnDivider)
        // The value text is passed through addText's attr parameter, while the axis labels use
        // init.
        view.addText(attr = CloseColumnValue(flowView))
    }
}
