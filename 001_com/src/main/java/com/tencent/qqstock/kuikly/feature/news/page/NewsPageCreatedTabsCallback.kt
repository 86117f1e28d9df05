/*
 * This is the second step of the created-page flow. It receives the stored tab version and reports
 * the tab array that the previous step captured.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

/**
 * 读取缓存的栏目版本号后，用本地缓存的栏目数据上报
 */
internal class NewsPageCreatedTabsCallback(private val page: NewsPage, private val localTabsArray:JSONArray): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        // A null, non-string or empty version leaves colVer as "". For example, a null param is
        // reported with colVer "".
        var colVer = ""
        if (param is String && param.isNotEmpty()) {
            colVer = param
        }
        KLog.d("NewsPage", "读取到hippy与Kuikly中公共缓存的栏目版本信息为：$param")
        // Login type 1 is fixed here.
        page.reportUserTabsWhenEmpty(localTabsArray, colVer, 1)
    }
}
