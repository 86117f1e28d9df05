/*
 * Sets view.refreshText for each pull state and starts a reload when refreshing begins.
 * SquareRefreshContentAttrSetter reads that text back into the header.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils

/**
 * 广场页刷新状态处理器
 */
internal class SquareRefreshStateHandler(
    private val view: SquareComposeView,
    private val event: RefreshEvent
) : ((RefreshViewState) -> Unit) {
    
    override fun invoke(state: RefreshViewState) {
        when (state) {
            // lastRefreshTime and requestingCount are set to zero before refreshData runs. With
            // requestingCount at 0, the header content reports isLoadingData as false.
            RefreshViewState.REFRESHING -> {
                view.refreshText = "正在刷新"
                view.lastRefreshTime = 0
                view.requestingCount = 0
                view.refreshData()
                // 下拉刷新埋点上报
                ReportUtils.reportExploredItems(event.pager)
                // This runs after reportExploredItems, so the report is sent before exposure
                // tracking is reset.
                ReportUtils.resetExposure()
            }
            // States other than refreshing, idle and pulling leave refreshText unchanged.
            RefreshViewState.IDLE -> view.refreshText = "下拉刷新"
            RefreshViewState.PULLING -> {
                // Formats view.refreshTime through the calendar module as month/day
                // hour:minute:second for the release hint.
                val time = view.acquireModule<CalendarModule>("KRCalendarModule").formatTime(view.refreshTime, "MM/dd HH:mm:ss")
                view.refreshText = "释放刷新, 最后更新 $time"
            }
            else -> {}
        }
    }
}
