/*
 * Turns refresh states into page state. Refreshing sets the loading flag and the label, then
 * starts a news request with RefreshEndAction as its callback. Idle resets the label. Any other
 * state leaves the page unchanged.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RefreshStateChangeBlock(
    private val view: NormalPageView,
) : (RefreshViewState) -> Unit {

    override fun invoke(state: RefreshViewState) {
        when (state) {
            RefreshViewState.REFRESHING -> {
                view.isLoadingData = true
                view.refreshText = "更新中"
                view.requestNewsIndex(RefreshEndAction(view))
            }
            RefreshViewState.IDLE -> {
                view.refreshText = "下拉刷新"
            }
            RefreshViewState.PULLING -> {
                // The label shows view.refreshTime formatted as month/day and time by the calendar
                // module named "KRCalendarModule".
                view.refreshText = view.acquireModule<CalendarModule>("KRCalendarModule").formatTime(view.refreshTime, "MM/dd HH:mm:ss").let { time ->
                    "释放刷新, 最后更新 $time"
                }
            }
            else -> Unit
        }
    }
}
