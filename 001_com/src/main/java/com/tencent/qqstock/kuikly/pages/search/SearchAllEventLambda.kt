/*
 * Subscribes to the whole-search view's data-update event so that each posted result is copied
 * into the search page's state.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllViewEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchAllEventLambda(private val ctx: CSearchPage) : (CSearchAllViewEvent) -> Unit {
    override fun invoke(thisEvent: CSearchAllViewEvent) {
        val param0 = SearchAllPostDataUpdateLambda(ctx)
        thisEvent.postDataUpdate(param0)
    }
}
