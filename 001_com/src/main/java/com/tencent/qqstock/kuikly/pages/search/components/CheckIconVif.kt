/*
 * Fills the vif branch of StockActionsDiv with one text view set up by CheckIconText, which
 * renders while StockAddedCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
class CheckIconVif(private val ctx: SearchStockCellView): (ConditionView)->Unit {
    override fun invoke(view: ConditionView) {
        view.addText(init = CheckIconText(ctx))
    }
}
