/*
 * Returns view.managers afresh on each call, so a caller binding a loop to it gets the view's
 * present list of manager beans.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchManagerBean

internal class ManagersProvider(private val view: CSearchFundView): () -> ObservableList<SearchManagerBean> {
    override fun invoke(): ObservableList<SearchManagerBean> {
        return view.managers
    }
}
