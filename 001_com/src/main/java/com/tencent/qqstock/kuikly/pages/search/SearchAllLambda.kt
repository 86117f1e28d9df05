/*
 * Builds the whole-search tab view in three steps: register its ref with the page, apply its
 * attributes, then hook its data-update event.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchAllLambda(private val ctx: CSearchPage, private val item: SearchTabItemData) : (CSearchAllView) -> Unit {
    override fun invoke(searchAll: CSearchAllView) {
        val searchAllRefLambda = SearchAllRefLambda(ctx)
        // ref is a member extension, so the view must also be the dispatch receiver
        with(searchAll) { searchAll.ref(searchAllRefLambda) }
        // The view is passed into the attribute lambda so it can start an online search on itself
        // when its tab is selected.
        val attrLambda = SearchAllAttrLambda(ctx, item, searchAll)
        searchAll.attr(attrLambda)
        val eventLambda = SearchAllEventLambda(ctx)
        searchAll.event(eventLambda)
    }
}
