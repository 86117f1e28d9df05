/*
 * Sets up a search footer view: attributes from SearchFooterAttrInit, then events from
 * SearchFooterEventInit, both built on the same fund search view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchFooterInit(private val view: CSearchFundView): (SearchContentFooterView) -> Unit {
    override fun invoke(it: SearchContentFooterView) {
        it.attr(SearchFooterAttrInit(view))
        it.event(SearchFooterEventInit(view))
    }
}
