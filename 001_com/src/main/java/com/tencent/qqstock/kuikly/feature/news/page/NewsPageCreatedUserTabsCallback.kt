/*
 * This is the last step of the created-page flow when no cached tabs exist. It reports the array
 * from getTabConfig without a version.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

/**
 * 未读取到缓存的栏目数据时，用getTabConfig返回的栏目数据上报
 */
internal class NewsPageCreatedUserTabsCallback(private val page: NewsPage): Function1<JSONArray, Unit> {
    override fun invoke(param: JSONArray) {
        val userTabs = param
        // Passes an empty version and login type 1, matching the other created-page step.
        page.reportUserTabsWhenEmpty(userTabs, "", 1)
    }
}
