/*
 * Scroll listener for the course list. It stores the latest vertical offset on the page and,
 * unless a pull-to-refresh is running, recollects the visible items.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.RefreshViewState

class CourseListEventHandler(private val page: CoursePageView) : Function1<ListEvent, Unit> {
    override fun invoke(listEvent: ListEvent) {
        listEvent.scroll {
            with(page) {
                curListYOffset = it.offsetY
                KLog.i("CoursePage", "on scroll ${curListYOffset}")
                // 下拉刷新中不统计可见项
                if (refreshRef?.view?.refreshState != RefreshViewState.REFRESHING) {
                    // This also runs when refreshRef is still null, because a null state is not
                    // REFRESHING.
                    collectAllVisibleItem()
                }
            }
        }
    }
}
