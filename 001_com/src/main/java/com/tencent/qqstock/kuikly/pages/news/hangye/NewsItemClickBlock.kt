/*
 * Handles a news item tap by opening its detail first, then marking it read.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye


import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class NewsItemClickBlock(private val page: HangYePageView) : (NewsListItem) -> Unit {
    override fun invoke(it: NewsListItem) {
        page.showNewsDetail(it)
        // A null id skips only the read mark; the detail still opens.
        it.id?.let {
            page.markNewsHasRead(it)
        }
    }
}
