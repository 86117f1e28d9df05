/*
 * Builds the third conditional section of the search scroller: a plain view followed by a
 * HotStocksView, each set up by its own builder from the page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageScrollerThirdVifBody(private val ctx: CSearchPage): (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView){
        val ctxVar = ctx
        with(conditionView){
            View(CSearchPageScrollerThirdDiv(ctxVar))
            // Added after the view above, so it comes after that view in the parent's layout
            // order.
            HotStocksView(CSearchPageScrollerThirdHotStocks(ctxVar))
        }
    }
}
