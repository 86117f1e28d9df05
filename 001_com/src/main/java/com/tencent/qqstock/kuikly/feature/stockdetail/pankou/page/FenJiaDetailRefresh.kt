/*
 * Sets up a pull-to-refresh header. Its state callback writes a refreshing flag and a label onto
 * the page, and the content child reads those same page fields back. Only the REFRESHING state
 * starts a reload through initData. IDLE clears the flag, and PULLING shows the last refresh time.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

// Pull-to-refresh header: keeps the refresh state and text on the page in sync.
class FenJiaDetailRefresh(private val page: FenJiaDetailPage) : ((RefreshView) -> Unit) {
    override fun invoke(refreshView: RefreshView) {
        refreshView.apply {
            // Stores this header on the page so that other page code can reach it.
            ref {
                page.refreshRef = it
            }
        }
        refreshView.attr {
            height(page.scaleForDensity(50f))
        }
        refreshView.event {
            refreshStateDidChange { state ->
                when (state) {
                    RefreshViewState.REFRESHING -> {
                        page.isRefreshing = true
                        page.refreshText = "更新中"
                        // The reload starts only after the user releases into REFRESHING. Pulling
                        // on its own changes just the label.
                        page.initData()
                    }

                    RefreshViewState.IDLE -> {
                        page.isRefreshing = false
                        page.refreshText = "下拉刷新"
                    }

                    RefreshViewState.PULLING -> {
                        // The page's refreshTime is formatted on every PULLING callback, so the
                        // label shows whatever value the page last stored.
                        val time =
                            page.acquireModule<CalendarModule>("KRCalendarModule").formatTime(
                                page.refreshTime,
                                "MM/dd HH:mm:ss"
                            )
                        page.refreshText = "释放刷新, 最后更新 $time"
                    }

                    else -> {}
                }
            }
        }
        refreshView.TPRefreshContent {

            // These attributes read the page fields that the state callback above writes, so the
            // spinner and the label follow the refresh state.
            attr {
                isLoadingData = page.isRefreshing
                refreshText = page.refreshText
            }
        }
    }
}
