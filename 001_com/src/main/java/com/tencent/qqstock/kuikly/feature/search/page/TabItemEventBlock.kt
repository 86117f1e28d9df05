/*
 * Handles a tap on one search tab. It marks the next search to go to the server, stores the tab's
 * index as selected, pages the list view to the same index and reports the tab only when that
 * index falls inside the static tab list.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.TabItemEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData

/**
 * `TabItemEventBlock`
 *
 * @description
 * Tab 点击事件：
 * 1. 记录当前 tab 索引并滚动 PageList。
 * 2. 标记强制从服务端搜索，并处理输入框。
 * 3. 埋点上报所选 tab。
 *
 */
internal class TabItemEventBlock(private val page: CSearchPage, private val item: SearchTabItemData) :
    Function1<TabItemEvent, Unit> {

    override fun invoke(event: TabItemEvent) {
        event.click {
            page.forceSearchFromServer = true
            // 设置选中值
            page.selectedIndex = item.index
            // pageListView 滚到相应位置
            page.pageListRef?.view?.scrollToPageIndex(item.index, page.pagerData.isIOS)
            page.inputRef?.view?.d()
            // An index of -1, or one equal to the list size, still changes selection and
            // scrolling, but sends no report.
            if (item.index >= 0 && item.index < CSearchPage.getSearchTab().size) {
                // tabs 点击的埋点
                page.reportTabsWithSearchTabClick(CSearchPage.getSearchTab()[item.index])
            }
        }
    }

}
