/*
 * Sets one news row's attributes: the item it displays and whether the page reports that item as
 * already read.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye



import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemViewAttr
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeItemAttrBlock(private val item: NewsListItem, private val page: HangYePageView) :
    (HangYeItemViewAttr) -> Unit {
    override fun invoke(hangYeItemViewAttr: HangYeItemViewAttr) {
        hangYeItemViewAttr.newsItem = item
        // The read state is taken from the page each time this block runs.
        hangYeItemViewAttr.hasRead = page.curNewHasRead(item)
    }
}
