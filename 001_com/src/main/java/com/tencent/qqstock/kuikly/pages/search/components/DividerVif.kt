/*
 * Fills a conditional branch with one view set up by the DividerView imported from the page
 * package, and passes the cell along for theming.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.DividerView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class DividerVif(private val ctx: SearchStockCellView): (ConditionView)-> Unit {
    override fun invoke(view: ConditionView) {
        view.View(DividerView(ctx))
    }
}
