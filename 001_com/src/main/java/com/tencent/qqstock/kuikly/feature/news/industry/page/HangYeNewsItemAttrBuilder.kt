/*
 * Fills one news row's attributes: the item itself and a read flag that the page works out for
 * that item.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem
import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemViewAttr

internal class HangYeNewsItemAttrBuilder(
    private val item: NewsListItem,
    private val page: HangYePageView
) : (HangYeItemViewAttr) -> Unit {
    override fun invoke(attr: HangYeItemViewAttr) {
        attr.newsItem = item
        attr.hasRead = page.curNewHasRead(item)
    }
}
