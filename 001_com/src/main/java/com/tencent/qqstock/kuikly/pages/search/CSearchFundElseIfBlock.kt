/*
 * Fills an else-if branch for the fund search view: one stock cell per entry of view.curStocks,
 * then the results footer, then a spacer div 24 high.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class CSearchFundElseIfBlock(private val view: CSearchFundView): (ConditionView) -> Unit {
    override fun invoke(velseif: ConditionView) {
        velseif.vforIndex(
            CurStocksProvider(view),
            SearchStockLoopItem(view)
        )
        // Added after the loop, so the footer sits below the list.
        velseif.SearchContentFooter(SearchFooterInit(view))
        velseif.View(DivHeight24Init)
    }
}
