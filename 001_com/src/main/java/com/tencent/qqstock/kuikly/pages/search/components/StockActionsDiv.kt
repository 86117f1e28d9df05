/*
 * Builds the stock action area by applying the static attr and StockActionsDivEvent for the cell.
 * The vif/velse pair then renders exactly one icon: the check icon when the stock is added,
 * otherwise the add icon.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class StockActionsDiv(private val ctx: SearchStockCellView): (DivView)->Unit {
    override fun invoke(view: DivView) {
        view.attr(StockActionsDivAttr)
        view.event(StockActionsDivEvent(ctx))
        view.vif(StockAddedCondition(ctx),CheckIconVif(ctx))
        view.velse(AddIconVelse(ctx))
    }
}
