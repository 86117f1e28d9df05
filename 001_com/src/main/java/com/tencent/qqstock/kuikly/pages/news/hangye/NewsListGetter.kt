/*
 * Supplies the page's observable news list as the data source for the tab list's vforLazy loop,
 * which builds one row per list item.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class NewsListGetter(private val page: HangYePageView) : () -> ObservableList<NewsListItem> {
    override fun invoke(): ObservableList<NewsListItem> {
        return page.newsList
    }
}
