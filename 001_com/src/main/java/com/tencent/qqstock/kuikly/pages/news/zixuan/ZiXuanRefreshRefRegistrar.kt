/*
 * Keeps the refresh view reference in the page so the end callback can stop the pull-down refresh
 * later.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanRefreshRefRegistrar(
    private val ctx: ZiXuanPageView,
) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(ref: ViewRef<RefreshView>) {
        ctx.refreshRef = ref
    }
}
