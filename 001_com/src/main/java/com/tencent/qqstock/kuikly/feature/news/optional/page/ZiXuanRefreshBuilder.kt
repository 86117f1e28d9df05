package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.tpRefreshContent

/**
 * Sets up the refresh header. The reference is stored first so the state handler and end actions
 * can reach the view.
 */
internal class ZiXuanRefreshBuilder(private val page: ZiXuanPageView) : (RefreshView) -> Unit {
    override fun invoke(refresh: RefreshView) {
        with(refresh) { refresh.ref(ZiXuanRefreshRefSetter(page)) }
        refresh.attr(ZiXuanRefreshAttr(page))
        refresh.event(ZiXuanRefreshEventHandler(page))
        refresh.tpRefreshContent(ZiXuanRefreshContentBuilder(page))
    }
}
