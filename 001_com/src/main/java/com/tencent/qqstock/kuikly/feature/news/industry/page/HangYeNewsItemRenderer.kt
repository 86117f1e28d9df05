/*
 * Item creator for the lazy news loop: the loop calls it per entry, and it adds one industry row
 * to the loop container, configured from that entry and the owning page.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem
import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItem

internal class HangYeNewsItemRenderer(private val page: HangYePageView) :
    (LazyLoopDirectivesView<NewsListItem>, NewsListItem, Int, Int) -> Unit {
    override fun invoke(
        container: LazyLoopDirectivesView<NewsListItem>,
        itemData: NewsListItem,
        index: Int,
        count: Int
    ) {
        container.HangYeItem(HangYeNewsItemBuilder(itemData, page))
    }
}
