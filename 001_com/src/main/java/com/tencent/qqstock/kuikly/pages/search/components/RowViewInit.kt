/*
 * Builds the tappable add-stock row: RowAttrInit sets its layout, ClickEventInit attaches the
 * add-stock tap handler, and a vif/velse pair shows the faded icon when the fund is added or the
 * primary-coloured icon when not.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class RowViewInit(private val view: SearchRelatedFundCellView): (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(RowAttrInit)
        div.event(ClickEventInit(view))
        @Suppress("UNCHECKED_CAST")
        (div as ViewContainer<DivAttr, DivEvent>).vif(IsAddedCondition(view), IconVif(view))
        // velse pairs with the vif added just before it, so these two calls must stay in this
        // order.
        div.velse(CheckIconVelse(view))
    }
}
