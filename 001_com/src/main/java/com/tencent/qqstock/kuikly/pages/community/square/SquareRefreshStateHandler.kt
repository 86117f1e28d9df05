/*
 * Turns refresh-view state changes into header text and reload work on the square view. On
 * REFRESHING it zeroes lastRefreshTime and requestingCount, calls refreshData and then reports the
 * refresh. IDLE and PULLING only change refreshText, and other states do nothing.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils

internal class SquareRefreshStateHandler(private val view: SquareComposeView, private val event: RefreshEvent): (RefreshViewState) -> Unit {
    override fun invoke(state: RefreshViewState) {
        when (state) {
            RefreshViewState.REFRESHING -> {
                view.refreshText = "正在刷新"
                // Both fields are zeroed before refreshData runs, so any values that refreshData
                // sets afterward are not overwritten here.
                view.lastRefreshTime = 0
                view.requestingCount = 0
                view.refreshData()
                ReportUtils.reportRefresh(event.pager)
                ReportUtils.onRefreshed()
            }
            RefreshViewState.IDLE -> view.refreshText = "下拉刷新"
            RefreshViewState.PULLING -> {
                // The calendar module is fetched by name on each PULLING callback rather than
                // once.
                val cal = view.acquireModule<CalendarModule>("KRCalendarModule")
                // getRefreshTime is formatted as two-digit month/day plus 24-hour hours, minutes
                // and seconds, and this text is appended to the release hint.
                val lastTimeString = cal.formatTime(view.getRefreshTime(), "MM/dd HH:mm:ss")
                view.refreshText = "释放刷新, 最后更新 $lastTimeString"
            }
            else -> {}
        }
    }

}
