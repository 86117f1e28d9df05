/*
 * Turns refresh-component states into the page's hint text. Entering the refreshing state also
 * reloads the list from row 0; any other state leaves the page unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshViewState

/**
 * 刷新组件状态
 */
internal class RefreshStateHandler(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (RefreshViewState) -> Unit {
    override fun invoke(it: RefreshViewState) {
        when (it) {
            RefreshViewState.PULLING -> {
                // Formats the last refresh time as month/day and time through the calendar module.
                val calendar = ctx.acquireModule("KRCalendarModule") as CalendarModule
                val refreshTimeStr = calendar.formatTime(ctx.refreshTime, "MM/dd HH:mm:ss")
                ctx.refreshText = "释放刷新, 最后更新 $refreshTimeStr"
            }
            RefreshViewState.IDLE -> {
                ctx.refreshText = "下拉刷新"
            }
            RefreshViewState.REFRESHING -> {
                ctx.refreshText = "更新中"
                // Offset 0 and maxPageCount rows re-request the first page with the current code,
                // tag and sort.
                ctx.loadDataFromServer(ctx.stockCode, ctx.requestTag, ctx.sortType, 0, ctx.maxPageCount)
            }
            else -> {
            }
        }
    }
}
