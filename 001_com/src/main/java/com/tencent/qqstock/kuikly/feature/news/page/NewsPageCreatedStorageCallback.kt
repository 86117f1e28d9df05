/*
 * Handles the cached tab list read from shared storage after the page is created. The raw value is
 * parsed into a JSONArray. A non-empty list leads to a second storage read for the tab version. An
 * empty list falls back to getTabConfig. Both branches end in reportUserTabsWhenEmpty with login
 * type 1.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.qqstock.kuikly.module.TPStorageModule

private class NewsPageCreatedStorageCallback(private val page: NewsPage): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        val txt = param as? String
        // A null value, a non-string value, or text that fails to parse all give an empty array,
        // which sends control to the getTabConfig branch.
        val localTabsArray: JSONArray = try {
            if (txt != null) JSONArray(txt) else JSONArray()
        } catch (_: Throwable) {
            JSONArray()
        }
        if (localTabsArray.length() > 0) {
            KLog.d("NewsPage", "读取到hippy与Kuikly中公共缓存的栏目配置数据：$localTabsArray")

            //读取版本信息
            val module = page.acquireModule<TPStorageModule>("KuiklyStorageModule")
            // The parsed array is passed along to NewsPageCreatedTabsCallback so it can be
            // reported once the version arrives.
            module.getItem("local_user_tabs_ver", NewsPageCreatedTabsCallback(page, localTabsArray))
        } else {
            KLog.d("NewsPage", "未读取到hippy与Kuikly中公共缓存的栏目配置数据")
            page.getTabConfig(NewsPageCreatedUserTabsCallback(page))
        }
    }
}

/**
 * Each call creates a new callback bound to this page.
 */
internal fun NewsPage.loginLocalTabsCallback(): (Any?) -> Unit = NewsPageCreatedStorageCallback(this)
