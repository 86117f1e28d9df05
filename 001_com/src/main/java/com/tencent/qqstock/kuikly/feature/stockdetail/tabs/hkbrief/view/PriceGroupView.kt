/*
 * Builds one legend entry in a fixed order: row styling first, then the short coloured line, then
 * the text label. Because PriceGroupAttr makes the group a row, the line sits left of the label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** Orange legend line + 持股比例 label */

internal class PriceGroupView(
    private val holder: HKBriefStockHolderView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PriceGroupAttr(holder))
        view.View(PriceLineView(holder))
        view.addText { PriceLabelView(holder)(this) }
    }
}
