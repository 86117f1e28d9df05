/*
 * On a row tap, the page shows the detail, then marks the item read only if it has an id.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeNewsItemClickHandler(private val page: HangYePageView) : (NewsListItem) -> Unit {
    override fun invoke(newsItem: NewsListItem) {
        page.showNewsDetail(newsItem)
        newsItem.id?.let { page.markNewsHasRead(it) }
    }
}
