/*
 * Completion callback given to requestCourseData that clears the loading flag, ends the refresh
 * and forwards the state integer to the footer update.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 刷新完成回调：结束加载状态，结束当前刷新，并更新底部视图状态。
 */
class RefreshFinishedHandler(private val pageView: CoursePageView) : (Int) -> Unit {
    override fun invoke(state: Int) {
        pageView.isLoadingData = false
        // The ?. chain skips ending the refresh when no ref or view is stored.
        pageView.refreshRef?.view?.endRefresh()
        pageView.updateFooterViewState(state)
    }
}
