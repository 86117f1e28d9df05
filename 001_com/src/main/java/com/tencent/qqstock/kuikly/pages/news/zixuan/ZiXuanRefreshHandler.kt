/*
 * Sets up the pull-to-refresh view: registers its reference with the page, applies the fixed
 * ZiXuanRefreshAttr, hooks state changes, and binds the header content view.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.common.bindRefreshContent
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanRefreshEventHandler

internal class ZiXuanRefreshHandler(
    private val ctx: ZiXuanPageView,
) : (RefreshView) -> Unit {
    override fun invoke(it: RefreshView) {
        // ZiXuanRefreshEndCallback later ends the refresh through the refreshRef stored here.
        it.ref(it, ZiXuanRefreshRefRegistrar(ctx))
        it.attr(ZiXuanRefreshAttr)
        it.event(ZiXuanRefreshEventHandler(ctx))
        it.bindRefreshContent(ZiXuanRefreshContentHandler(ctx))
    }
}
