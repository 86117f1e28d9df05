/*
 * Sets up the page's pull-to-refresh header. It stores the refresh view on the page, sizes and
 * centers the header, and turns each state change into page fields. On REFRESHING it sets the
 * loading flag and requests the news index, then clears the flag and ends the refresh in the
 * completion callback. IDLE and PULLING only change the label text. The TPRefreshContent child
 * reads isLoadingData and refreshText in its attr block.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

class RefreshViewBuilder(private val page : NormalPageView) : Function1<RefreshView, Unit>{

    override fun invoke(refresh: RefreshView) {
        // ref is a member extension of the view, so it needs the view as dispatch receiver
        refresh.apply {
            // The scroll handler and the refresh completion callback both reach the view through
            // page.refreshRef, so this reference must be set first.
            ref {
                page.refreshRef = it
            }
        }
        refresh.attr {
            height(page.scaleForDensity(50f))
            allCenter()
        }
        refresh.event {
            refreshStateDidChange {
                when (it) {
                    RefreshViewState.REFRESHING -> {
                        page.isLoadingData = true
                        page.refreshText = "更新中"
                        page.requestNewsIndex {
                            page.isLoadingData = false
                            // On iOS, ending the refresh waits 100 ms on the pager's timer.
                            // Elsewhere it ends right away.
                            if (page.pagerData.isIOS()) {
                                page.pager.setTimeout(100) {
                                    page.refreshRef.view?.endRefresh()
                                }
                            } else {
                                page.refreshRef.view?.endRefresh()
                            }
                        }
                    }

                    RefreshViewState.IDLE -> page.refreshText = "下拉刷新"

                    RefreshViewState.PULLING -> {
                        // The last refresh time is formatted by the calendar module with the given
                        // pattern for the pulling label.
                        val time = page.refreshTime
                        val dailyTime =
                            page.acquireModule<CalendarModule>("KRCalendarModule").formatTime(
                                time,
                                "MM/dd HH:mm:ss"
                            )
                        page.refreshText = "释放刷新, 最后更新 $dailyTime"
                    }

                    else -> {}
                }
            }
        }
        refresh.TPRefreshContent {
            attr {
                isLoadingData = page.isLoadingData
                refreshText = page.refreshText
            }
        }
    }

}
