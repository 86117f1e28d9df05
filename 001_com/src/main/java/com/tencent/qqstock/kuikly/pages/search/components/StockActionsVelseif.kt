/*
 * Fills CellContent's velseif branch with one view built by StockActionsDiv, so the add or check
 * actions appear when CellExtraCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class StockActionsVelseif(private val ctx: SearchStockCellView): (ConditionView)->Unit {
    override fun invoke(view: ConditionView) {
        view.View(StockActionsDiv(ctx))
    }
}
