/*
 * Reacts to pull-to-refresh state changes. PULLING and IDLE both set the same header text.
 * REFRESHING reports an event, marks the page as loading and requests fresh data, and
 * RefreshFinishedHandler later clears the flag and ends the refresh.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 刷新状态变化回调：按状态设置刷新文案，REFRESHING 状态触发实际 loading 并走回调分发更新。
 */
class RefreshStateHandler(
    private val event: RefreshEvent,
    private val pageView: CoursePageView,
) : (RefreshViewState) -> Unit {
    override fun invoke(state: RefreshViewState) {
        when (state) {
            RefreshViewState.PULLING -> pageView.refreshText = "财经课程精彩呈现"
            RefreshViewState.REFRESHING -> {
                // The report module is looked up by name from the event's pager on every refresh.
                event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("news.course_tab.list.onRefresh")
                // Set before the request, and the flag stays true until RefreshFinishedHandler
                // resets it.
                pageView.isLoadingData = true
                pageView.requestCourseData(true, RefreshFinishedHandler(pageView))
            }
            RefreshViewState.IDLE -> pageView.refreshText = "财经课程精彩呈现"
            else -> {}
        }
    }
}
