/*
 * Selects the clicked tab: records its index and id, then moves the pager there.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsPageTabItemClick(private val ctx: NewsPage, private val index: Int) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.currentSlideNum = index
        // With 3 tabs, index 3 still sets currentSlideNum but leaves currentTabId at its old
        // value.
        if (ctx.currentSlideNum < ctx.selectedNavList.size) {
            ctx.currentTabId = ctx.selectedNavList[ctx.currentSlideNum].id
        }
        // Skipped silently when the pager reference or its view is null.
        ctx.pageListRef?.view?.scrollToPageIndex(index, false)
    }
}
