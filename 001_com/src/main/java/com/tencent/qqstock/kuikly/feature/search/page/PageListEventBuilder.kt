/*
 * Wires the tab page list's events back into the search page. The latest scroll data is stored on
 * every scroll. A changed page index updates the selection and reports that tab. A drag flag, set
 * when a drag begins, decides whether scroll end reports the tab the list settled on.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.PageListEvent
import kotlin.math.abs

class PageListEventBuilder(private val page: CSearchPage) : (PageListEvent) -> Unit {
    override fun invoke(event: PageListEvent) {
        event.scroll {
            page.scrollParams = it
            if (it.isDragging) {
                page.inputRef?.view?.d()
            }
        }
        event.pageIndexDidChanged {
            if (it is JSONObject) {
                if (it.has("index")) {
                    val n = it.optInt("index")
                    // This is true only when the index differs from the prior selection; for
                    // example, selected 1 with event index 1 gives false.
                    page.forceSearchFromServer = n != page.selectedIndex//拖拽回来的 就不需要强制请求了
                    page.selectedIndex = n
                    KLog.d("Search", "当前选中的位置为$n")
                    if (page.selectedIndex >= 0 && page.selectedIndex < CSearchPage.getSearchTab().size) {
                        page.reportTabsWithSearchTab(CSearchPage.getSearchTab()[page.selectedIndex])
                    }
                }
            }
        }
        event.dragBegin {
            page.pagelistDrag = true
        }
        event.scrollEnd {
            if (page.pagelistDrag && it.viewWidth != 0f) {
                // Page number from the offset: offsetX -750 over width 375 gives -2, then 2.
                val index = abs((it.offsetX / it.viewWidth).toInt())
                if (index >= 0 && index < CSearchPage.getSearchTab().size) {
                    page.reportTabsWithSearchTabScroll(CSearchPage.getSearchTab()[index])
                }
            }
            // Reset on every scroll end, whether or not a drag happened.
            page.pagelistDrag = false
        }
    }
}
