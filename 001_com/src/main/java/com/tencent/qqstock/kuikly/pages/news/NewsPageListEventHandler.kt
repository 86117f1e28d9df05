/*
 * Wires a paging list's events to the news page: scroll and scroll-end go to separate blocks,
 * while a page-index change updates slide and tab state and tells tab views they appeared or
 * disappeared.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.PageListEvent
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

/**
 * 处理分页列表的滚动与翻页事件
 */
internal class NewsPageListEventHandler(private val page: NewsPage) : (PageListEvent) -> Unit {
    override fun invoke(it: PageListEvent) {
        it.scroll(PageListScrollParamsBlock(page))
        it.scrollEnd(PageListScrollSyncBlock(page))
        it.pageIndexDidChanged {
            // Events without a JSON "index" are ignored and change no state.
            if (it !is JSONObject || !it.has("index")) {
                return@pageIndexDidChanged
            }
            val tabIndex = it.optInt("index")
            page.currentSlideNum = tabIndex
            // 通知各个界面，currentIndex发生了变化
            for (entry in page.pages) {
                val index = entry.key
                // Moving from tab 1 to tab 2 calls viewDidAppear on view 2 and viewDidDisappear on
                // view 1, so lastSlideNum must still hold the old index here.
                if (index == tabIndex) {
                    (entry.value?.view as QSBaseTabView?)?.viewDidAppear()
                } else if (index == page.lastSlideNum) {
                    (entry.value?.view as QSBaseTabView?)?.viewDidDisappear()
                }
            }
            page.lastSlideNum = tabIndex
            // An index past the nav list leaves currentTabId unchanged.
            if (page.currentSlideNum < page.selectedNavList.size) {
                page.currentTabId = page.selectedNavList[page.currentSlideNum].id
            }
            if (page.currentTabId == "stock_shequ_v2") {
                page.hideShequRedDot()
            }
            KLog.d("NewsPage", "当前滑动选中的位置为" + tabIndex)
        }
    }
}
