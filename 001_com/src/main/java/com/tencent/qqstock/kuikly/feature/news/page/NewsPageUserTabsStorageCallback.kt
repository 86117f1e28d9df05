/*
 * Handles the stored tab version on the cached-tab path started by NewsPageGetUserTabsCallback. It
 * logs the raw value, normalises it, and processes the captured tab array with it.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

/**
 * 使用本地已经缓存的栏目数据和版本号处理栏目
 */
internal class NewsPageUserTabsStorageCallback(
    private val page: NewsPage,
    private val localTabsArray: JSONArray
): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        KLog.d("NewsPage", "读取local_user_tabs_ver的值为：$param")
        var colVer = ""
        // A null, non-string or empty value becomes "", so processTabData receives an empty
        // version.
        if (param is String && param.isNotEmpty()) {
            colVer = param
        }
        KLog.d("NewsPage", "读取到hippy与Kuikly中公共缓存的栏目版本信息为：$param")
        // The array is parsed only now, after the version read has completed.
        val colList = page.parseColItemJsonArray(localTabsArray)

        page.processTabData(colList, colVer)
    }
}
