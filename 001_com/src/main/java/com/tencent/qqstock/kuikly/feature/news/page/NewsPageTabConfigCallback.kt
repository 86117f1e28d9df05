/*
 * Resolves the tab configuration for getTabConfig callers. If the stored text holds any tabs, it
 * is parsed and passed on. Otherwise the page's generated default column configuration is passed.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

private class NewsPageTabConfigCallback(private val userTabs: Function1<JSONArray, Unit>, private val page: NewsPage): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        val txt = param as? String
        // This local userTabs shadows the constructor callback, so the callback is reached below
        // through this.userTabs.
        val userTabs = try {
            if (txt != null) JSONArray(txt) else JSONArray()
        } catch (_: Throwable) {
            JSONArray()
        }
        // An empty value, text that cannot be parsed, and non-string values all lead to the
        // default configuration. The callback is invoked on both branches.
        if (userTabs.length() > 0) {
            KLog.d("NewsPage", "getTabConfig阶段，使用本地已缓存的配置")
            this.userTabs.invoke(userTabs)
        } else {
            KLog.d("NewsPage", "getTabConfig阶段，使用默认的内置配置")
            this.userTabs.invoke(page.generateDefaultColumnConfig())
        }
    }
}

/**
 * Each call wraps the given consumer in a new callback bound to this page.
 */
internal fun NewsPage.tabConfigLocalCallback(userTabs: (JSONArray) -> Unit): (Any?) -> Unit = NewsPageTabConfigCallback(userTabs, this)
