/*
 * Supplies view.managersFold, the folded fund-manager list, as an observable list for a loop to
 * read as its items.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 提供折叠后的基金经理列表，传递view
 */
internal class SearchFundManagersProvider(val view: CSearchFundView) : () -> ObservableList<SearchManagerBean> {
    override fun invoke(): ObservableList<SearchManagerBean> {
        return view.managersFold
    }
}
