/*
 * Handles the NewsTabListResult of a tab change request. A successful response with at least one
 * column switches the page to those tabs and their version. Any other response makes the page fall
 * back to its cached tabs.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.feature.news.model.NewsTabListResult

private class NewsPageTabConfigChangeCallback(private val page: NewsPage):Function1<NewsTabListResult, Unit> {
    override fun invoke(param: NewsTabListResult) {
        val res = param
        // Both conditions are required. For example, retCode 0 with an empty colItemList still
        // takes the fallback.
        if (res.retCode == 0 && res.colItemList.size > 0) {
            KLog.d("NewsPage", "调用updateUserTabs接口返回成功，使用接口返回的栏目配置数据")
            page.handleChangeTab(res.colItemList, res.colVer)
        } else {
            KLog.d("NewsPage", "调用updateUserTabs接口失败，先使用缓存的tab数据")
            // The fallback is also taken for any non-zero retCode, even if items are present.
            page.fallbackUserTabs()
        }
    }
}

internal fun NewsPage.tabConfigUpdateCallback(): (NewsTabListResult) -> Unit = NewsPageTabConfigChangeCallback(this)
