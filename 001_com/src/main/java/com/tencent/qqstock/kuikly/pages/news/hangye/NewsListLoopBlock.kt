/*
 * Builds one lazy news list row: for each item the loop passes, adds a HangYeItem view configured
 * with that item and the page.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView


import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItem
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class NewsListLoopBlock(private val page: HangYePageView) :
    (LazyLoopDirectivesView<NewsListItem>, NewsListItem, Int, Int) -> Unit {
    override fun invoke(
        lazyLoopDirectivesView: LazyLoopDirectivesView<NewsListItem>,
        item: NewsListItem,
        index: Int,
        count: Int,
    ) {
        // index and count are unused, so each row depends only on its item.
        lazyLoopDirectivesView.HangYeItem(HangYeItemBlock(item, page))
    }
}
