/*
 * Gives the lazy loop the page's observable news list, read from the page on each call instead of
 * held.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeNewsListProvider(private val page: HangYePageView) : () -> ObservableList<NewsListItem> {
    override fun invoke(): ObservableList<NewsListItem> = page.newsList
}
