/*
 * Fallback handler for tab data that arrives directly as a JSONArray. It parses the items and
 * processes them with no stored version.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

/**
 * 直接使用回调返回的栏目数据处理
 */
private class NewsPageFallbackUserTabsCallback(private val page: NewsPage): Function1<JSONArray, Unit> {
    override fun invoke(param: JSONArray) {
        val colList = page.parseColItemJsonArray(param)
        // The one-argument form is used because no version was read from storage on this path.
        page.processTabData(colList)
    }
}

internal fun NewsPage.fallbackTabConfigCallback(): (JSONArray) -> Unit = NewsPageFallbackUserTabsCallback(this)
