/*
 * Fills the velse branch of StockActionsDiv with one text view set up by AddIconText, so the add
 * icon shows whenever the stock is not added.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
class AddIconVelse(private val ctx: SearchStockCellView): (ConditionView)->Unit {
    override fun invoke(view: ConditionView) {
        view.addText(init = AddIconText(ctx))
    }
}
