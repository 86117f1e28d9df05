/*
 * Connects the news page list's scroll and page-change callbacks to NewsPage state. A scroll end
 * snapshots currentSlideNum and later reports a scroll event named from the current tab's config
 * entry. An index change updates currentSlideNum, lastSlideNum and currentTabId. While the page is
 * shown, it also tells the newly selected tab view it appeared and the previous one it
 * disappeared.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.PageListEvent
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class NewsPageListEventSetter(
    private val page: NewsPage
) : (PageListEvent) -> Unit {
    override fun invoke(event: PageListEvent) {
        event.scroll { params ->
            page.scrollParams = params
        }

        event.scrollEnd {
            page.currentSlideNumScroll = page.currentSlideNum
            event.setTimeout(200) {
                // The tab id is read when the timer fires, so if the tab changed during the 200
                // delay, the new tab is reported.
                if (page.tabConfigMap[page.currentTabId] != null) {
                    val reportKey = "news.newstab.${page.tabConfigMap[page.currentTabId]}_scroll"
                    event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent(reportKey)
                }
            }
        }

        event.pageIndexDidChanged { params ->
            if (params is JSONObject && params.has("index")) {
                val index = params.optInt("index")
                // Android 上未开启时忽略 index 为 0 的回调
                if (page.pageData.isAndroid && !page.enablePageIndexChangedForAndroid && index == 0) {
                    return@pageIndexDidChanged
                }
                page.currentSlideNum = index
                if (page.isPageShow) {
                    KLog.d(
                        "NewsPage",
                        "NewsPage\u53ef\u89c1\uff1a\u5206\u53d1view\u7684appear/disappear\u4e8b\u4ef6"
                    )
                    // Keys of page.pages are slide indexes. The selected index skips the disappear
                    // check, so reselecting the current slide never sends a disappear.
                    for ((key, value) in page.pages) {
                        if (key == index) {
                            (value?.view as QSBaseTabView?)?.viewDidAppear()
                            continue
                        }
                        // lastSlideNum still holds the previous index here because it is updated
                        // only after this loop.
                        if (key == page.lastSlideNum) {
                            (value?.view as QSBaseTabView?)?.viewDidDisappear()
                        }
                    }
                }
                val previousSlideNum = page.lastSlideNum
                page.lastSlideNum = index
                // An index past the end of the nav list leaves currentTabId at its old value.
                if (page.currentSlideNum < page.selectedNavList.size) {
                    page.currentTabId = page.selectedNavList[page.currentSlideNum].id
                }
                if (page.currentTabId == "stock_shequ_v2") {
                    page.hideShequRedDot()
                }
                KLog.d("NewsPage", "\u5f53\u524d\u6ed1\u52a8\u9009\u4e2d\u7684\u4f4d\u7f6e\u4e3a$index")
            }
        }
    }
}
