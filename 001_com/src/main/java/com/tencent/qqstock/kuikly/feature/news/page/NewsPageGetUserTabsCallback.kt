/*
 * Decides how to load tabs once the cached tab list has been read. A non-empty cache is processed
 * with its stored version. Separately, the login state chooses what comes next. A logged-in page
 * requests the user's tabs. A logged-out page with too small a cache reports the getTabConfig
 * result. The two steps are not exclusive, so a logged-in user with a cache gets both local
 * processing and a request.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.qqstock.kuikly.module.TPStorageModule

/**
 * 读取缓存的栏目配置数据，再根据登录态和本地栏目数量决定如何请求栏目数据
 */
private class NewsPageGetUserTabsCallback(
    private val page: NewsPage,
    private val loginType: Int
): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        val txt = param as? String
        // Input that cannot be parsed, or that is not a string, becomes an empty array. That skips
        // local processing and counts as having no cache below.
        val userTabs = try {
            if (txt != null) JSONArray(txt) else JSONArray()
        } catch (_: Throwable) {
            JSONArray()
        }
        if (userTabs.length() > 0) {
            KLog.d("NewsPage", "读取到hippy与Kuikly中公共缓存的栏目配置数据：$userTabs")

            //读取版本信息
            val module = page.acquireModule<TPStorageModule>("KuiklyStorageModule")
            // The version read finishes asynchronously in NewsPageUserTabsStorageCallback, which
            // then processes this array.
            module.getItem("local_user_tabs_ver", NewsPageUserTabsStorageCallback(page, userTabs))
        } else {
            KLog.d("NewsPage", "未读取到hippy与Kuikly中公共缓存的栏目配置数据")
        }

        // This check runs whatever the cache outcome was above.
        if (page.isLogin) {
            //如果是登入态的请求后台tab接口
            page.requestUserTabs()
        } else {
            // The same parsed array, which may be empty, decides whether the cache is large
            // enough. The threshold is set inside localTabLengthGreaterThen4.
            if(page.localTabLengthGreaterThen4(userTabs)) {
                KLog.d("NewsPage", "未登录状态下，已经有本地缓存的栏目数据，请求tab数据完成")
            } else {
                KLog.d("NewsPage", "未登录状态下，还没有本地缓存的栏目数据，需要拿代码中配置的默认栏目请求一遍接口")
                // The loginType given to userTabsLocalCallback is carried through to the report.
                page.getTabConfig(NewsPageUserTabsReportCallback(page, loginType))
            }
        }
    }
}

internal fun NewsPage.userTabsLocalCallback(loginType: Int): (Any?) -> Unit = NewsPageGetUserTabsCallback(this, loginType)
