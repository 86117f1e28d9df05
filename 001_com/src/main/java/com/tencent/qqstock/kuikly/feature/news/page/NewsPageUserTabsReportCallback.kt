/*
 * Reports the tab array returned by getTabConfig, passing an empty version and the login type
 * given at construction.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

/**
 * 使用getTabConfig返回的栏目数据上报
 */
internal class NewsPageUserTabsReportCallback(
    private val page: NewsPage,
    private val loginType: Int
): Function1<JSONArray, Unit> {
    override fun invoke(param: JSONArray) {
        val userTabs = param

        // Unlike NewsPageCreatedUserTabsCallback, which fixes the login type at 1, this uses
        // whatever login type the caller supplied.
        page.reportUserTabsWhenEmpty(userTabs, "", loginType)
    }
}
