/*
 * Configures one news row view by attaching two builders: attributes from the item and page, and
 * events that route a main-item click back to the page.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem
import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemView

internal class HangYeNewsItemBuilder(
    private val item: NewsListItem,
    private val page: HangYePageView
) : (HangYeItemView) -> Unit {
    override fun invoke(itemView: HangYeItemView) {
        itemView.attr(HangYeNewsItemAttrBuilder(item, page))
        itemView.event(HangYeNewsItemEventBuilder(page))
    }
}
