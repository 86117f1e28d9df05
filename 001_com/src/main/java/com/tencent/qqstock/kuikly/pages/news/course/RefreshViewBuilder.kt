/*
 * Assembles the pull-to-refresh view: it stores the ref on the page view, sets the height and
 * state handling, then adds the refresh content bound to the same page view.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.common.TPRefreshContent

/**
 * 下拉刷新视图构建器：配置 RefreshView 的 ref、属性、事件及内部 TPRefreshContent 刷新内容。
 */
class RefreshViewBuilder(private val pageView: CoursePageView) : (RefreshView) -> Unit {
    override fun invoke(refresh: RefreshView) {
        // RefreshFinishedHandler ends the refresh through this stored ref, so endRefresh runs only
        // after this is set.
        with(refresh) { ref { pageView.refreshRef = it } }
        refresh.attr(RefreshHeightAttr(pageView))
        refresh.event(RefreshEventHandler(pageView))

        refresh.TPRefreshContent(ContentViewBuilder(pageView))
    }
}
