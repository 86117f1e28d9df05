/*
 * Updates the page's selection fields when the tab changes and jumps the page list to that page
 * without animation.
 */
package com.tencent.qqstock.kuikly.pages.news
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsSlideHandler(private val page: NewsPage) : Function1<Int?, Unit> {
    override fun invoke(index: Int?) {
        index?.let { idx ->
            if (idx < page.selectedNavList.size) {
                page.currentSlideNum = idx
                page.currentSlideNumScroll = idx
                page.currentTabId = page.selectedNavList[idx].id
                page.pageListRef?.view?.scrollToPageIndex(idx, false)
            }
            if (page.currentTabId == "stock_shequ_v2") {
                page.hideShequRedDot()
            }
        }
    }
}
