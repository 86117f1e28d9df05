/*
 * Builds the cell body by applying CellContentAttr and always adding the title view, then adding
 * at most one more branch.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.CellContentAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class CellContent(private val ctx: SearchStockCellView): (DivView)->Unit {
    /**
     * The velseif is chained after the vif, so the stock actions show only when CellTitleCondition
     * is false and CellExtraCondition is true, and nothing more shows when both are false.
     */
    override fun invoke(view: DivView) {
        view.attr(CellContentAttr)
        view.View(CellTitleDiv(ctx))
        view.vif(CellTitleCondition(ctx),CellTitleVif(ctx))
        view.velseif(CellExtraCondition(ctx),StockActionsVelseif(ctx))
    }
}
