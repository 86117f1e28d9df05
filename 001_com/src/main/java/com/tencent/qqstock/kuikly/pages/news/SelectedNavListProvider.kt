/*
 * Returns the news page's selected navigation list on each call, so callers read the page's
 * current list.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class SelectedNavListProvider(private val page: NewsPage) : () -> ObservableList<ColItemModel> {
    override fun invoke(): ObservableList<ColItemModel> {
        return page.selectedNavList
    }
}
