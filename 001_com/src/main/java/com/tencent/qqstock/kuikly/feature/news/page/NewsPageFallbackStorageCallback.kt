/*
 * Handles the fallback path. After the tab version is read from storage, it parses the cached tab
 * array captured earlier and hands it to processTabData together with that version.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

private class NewsPageFallbackStorageCallback(
    private val page: NewsPage,
    private val localTabsArray: JSONArray
): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        var colVer = ""
        // A null, non-string or empty value leaves colVer as "".
        if (param is String && param.isNotEmpty()) {
            colVer = param
        }
        KLog.d("NewsPage", "读取到hippy与Kuikly中公共缓存的栏目版本信息为：$colVer")

        // 解析成栏目列表后处理
        val colList = page.parseColItemJsonArray(localTabsArray)
        // Unlike the created-page callbacks, this path processes the tabs instead of reporting
        // them.
        page.processTabData(colList, colVer)
    }
}

/**
 * Each call builds a new callback bound to the given array.
 */
internal fun NewsPage.fallbackVersionCallback(localTabsArray: JSONArray): (Any?) -> Unit = NewsPageFallbackStorageCallback(this, localTabsArray)
