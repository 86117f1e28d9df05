/*
 * Fills a related-fund module's attributes from the all-results search view: the fund data, the
 * last search key, and the view's attributes as the search-result base type.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeRelatedFundModuleAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseViewAttr

internal class SearchAllRelatedFundAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeRelatedFundModuleAttr) -> Unit{
    override fun invoke(p1: WholeRelatedFundModuleAttr) {
        p1.apply {
            showTopDivider = index > 0
            relatedFundBean = ctx.relatedFundBean
            // The cast throws if the view's attr is not a CSearchResultBaseViewAttr.
            searchView = ctx.attr as CSearchResultBaseViewAttr
            input = ctx.preSearchKey
        }
    }
}
