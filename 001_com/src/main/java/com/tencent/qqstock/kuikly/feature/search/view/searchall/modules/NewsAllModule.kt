/*
 * Fills and draws the news section of the all-results search page, keeping its state on the shared
 * CSearchAllView. parse records whether more news exists and the received count, then copies a
 * trimmed prefix of the news list into the view. shouldShow, render and contentReport only read
 * those fields, so parse must run first. A footer tap switches to the News tab and sends a
 * tracking event.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule

class NewsAllModule(view: CSearchAllView) : SearchResultModule(view) {

    override val name: String = "news"

    override fun parse(data: SearchDataBean) {
        // Missing news data counts as 0, meaning no more pages.
        view.newsHasNext = data.news?.hasNext ?: 0
        val displayNews = mutableListOf<SearchNewsBean.NewsItemData>()
        val all = data.news?.newsList
        // Counts every item received, not just the ones shown.
        view.allNewsNum = all?.size ?: 0
        if (all != null && all.isNotEmpty()) {
            // 有更多时最多展示 3 条，否则全部展示
            view.maxNewsNum = if (view.newsHasNext == 1) 3 else view.allNewsNum
            // With hasNext 1 and 10 items, the limit is 3; with hasNext 0 and 2 items, both values
            // are 2. With no items, maxNewsNum keeps its earlier value.
            val limit = minOf(view.maxNewsNum, view.allNewsNum)
            for (i in 0 until limit) {
                displayNews.add(all[i])
            }
        }
        // Clearing first makes a new parse replace the old list, and leaves it empty when no news
        // arrives.
        view.newsList.clear()
        view.newsList.addAll(displayNews)
    }

    override fun shouldShow(): Boolean = view.newsList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeNewsModuleView {
            attr {
                showTopDivider = index > 0
                newsList = view.newsList
                maxNewsNum = view.maxNewsNum
                allNewsNum = view.allNewsNum
                hasNext = view.newsHasNext
                searchView = view
                input = view.preSearchKey
            }
            event {
                footerClicked {
                    // If searchPage is null, the tab switch is skipped but the event is still
                    // tracked.
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.News.tabName)
                    view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("search_result_more", hashMapOf("searchText" to view.preSearchKey))
                }
            }
        }
    }

    /** 上报模块名，contentId 为资讯 id 列表，无资讯时为空串 */
    override fun contentReport(): JSONObject {
        val contentId = view.newsList.map { it.newsId }.ifEmpty { "" }
        return JSONObject().also {
            // The module name is fixed here, unlike the ETF module, which takes it from its kind.
            it.put("module", "searchModuleAllNews")
            it.put("contentId", contentId)
        }
    }
}
