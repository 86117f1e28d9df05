/*
 * Drives pull-to-refresh from the view's state changes, updating the page's loading flag and
 * header label on each one. On REFRESHING it reloads the news index and then ends the refresh
 * through refreshRef. That ref must have been set by the ref binder before a request completes.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.setTimeout

internal class HangYeRefreshEventBinder(private val ctx: HangYePageView) :
    (RefreshEvent) -> Unit {

    override operator fun invoke(event: RefreshEvent) {
        with(ctx) {
            event.refreshStateDidChange {
                when (it) {

                    RefreshViewState.REFRESHING -> {
                        // Set before the request so the header shows loading until the callback
                        // clears it.
                        this@with.isLoadingData = true
                        this@with.refreshText = "更新中"

                        // 下拉刷新接口数据
                        this@with.requestNewsIndex {
                            this@with.isLoadingData = false
                            if (this@with.pagerData.isIOS()) {
                                // On iOS the end is deferred through setTimeout(100), while other
                                // platforms end the refresh at once.
                                event.setTimeout(100) {
                                    refreshRef.view?.apply { endRefresh() }
                                }
                            } else {
                                refreshRef.view?.apply { endRefresh() }
                            }
                        }
                    }
                    RefreshViewState.PULLING -> {
                        val calendar = acquireModule<CalendarModule>("KRCalendarModule")
                        // refreshTime is shown as month/day hour:minute:second in the release
                        // hint.
                        val str = calendar.formatTime(refreshTime, "MM/dd HH:mm:ss")
                        refreshText = "释放刷新, 最后更新 $str"
                    }
                    RefreshViewState.IDLE -> {
                        refreshText = "下拉刷新"
                    }
                    else -> {}
                }
            }
        }
    }
}
