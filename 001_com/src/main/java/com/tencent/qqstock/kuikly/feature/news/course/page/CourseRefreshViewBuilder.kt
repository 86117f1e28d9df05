/*
 * Builds the course list's pull-to-refresh header. It registers itself on the page, reacts to
 * refresh state changes, and renders TPRefreshContent from the page's isLoadingData and
 * refreshText. Entering REFRESHING reports an event, marks the page as loading, requests course
 * data, then updates the footer and ends the refresh.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

class CourseRefreshViewBuilder(private val page: CoursePageView) : Function1<RefreshView, Unit> {
    override fun invoke(refreshView: RefreshView) {
        // Stored on the page so the scroll handler can read refreshState and the data callback can
        // call endRefresh.
        refreshView.ref { page.refreshRef = it }

        refreshView.attr {
            this.height(page.scaleForDensity(50f))
        }

        refreshView.event {
            refreshStateDidChange {
                when (it) {
                    RefreshViewState.REFRESHING -> {
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.course_tab.list.onRefresh")
                        page.isLoadingData = true
                        // Passes true as the first argument. When the callback runs, it clears the
                        // loading flag, then updates the footer with the callback's value, then
                        // ends the refresh.
                        page.requestCourseData(true) {
                            page.isLoadingData = false
                            page.updateFooterViewState(it)
                            // On iOS, endRefresh runs through setTimeout with a delay of 100.
                            // Other platforms end the refresh at once.
                            if (page.pagerData.isIOS) {
                                setTimeout(this, 100) {
                                    page.refreshRef?.view?.endRefresh()
                                }
                            } else {
                                page.refreshRef?.view?.endRefresh()
                            }
                        }
                    }
                    // PULLING and IDLE both set the same header text. Any other state is ignored.
                    RefreshViewState.PULLING -> {
                        page.refreshText = "财经课程精彩呈现"
                    }
                    RefreshViewState.IDLE -> {
                        page.refreshText = "财经课程精彩呈现"
                    }
                    else -> {}
                }
            }
        }
        refreshView.TPRefreshContent {
            attr {
                // Both values are copied from the page whenever this attr block runs.
                isLoadingData = page.isLoadingData
                refreshText = page.refreshText
            }
        }
    }
}
