package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

/**
 * Stores the pull-to-refresh header reference on the page so later callbacks can end the refresh
 * through it.
 */
internal class ZiXuanRefreshRefSetter(private val page: ZiXuanPageView) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(it: ViewRef<RefreshView>) {
        page.refreshRef = it
    }
}
