/*
 * Configures the pull-to-refresh header of the video page. The view ref and attributes are bound
 * through helper objects built on the page, and state changes are handled in the event block. A
 * TPRefreshContent is rendered whose loading flag and text come from page fields. Entering
 * REFRESHING starts a feed request that receives a VideoPageViewRefreshEnd built from this refresh
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

internal class VideoPageRefreshBlock(
    private val page: VideoPageView
) : (RefreshView) -> Unit {
    override fun invoke(refresh: RefreshView) {
        with(refresh) {
            ref(VideoPageViewRefreshRef(page))
            attr(VideoPageViewRefreshAttr(page))
            event {
                refreshStateDidChange { state: RefreshViewState ->
                    when (state) {
                        RefreshViewState.REFRESHING -> {
                            // isLoadingData is set before requestFeeds is called, so the content
                            // attr that reads it already sees the loading state.
                            page.isLoadingData = true
                            page.requestFeeds(true, VideoPageViewRefreshEnd(page, this))
                        }

                        RefreshViewState.PULLING -> {
                            // PULLING and IDLE both set the same header text, and every other
                            // state leaves it unchanged.
                            page.refreshText = "财经视频精彩呈现"
                        }

                        RefreshViewState.IDLE -> {
                            page.refreshText = "财经视频精彩呈现"
                        }

                        else -> {
                        }
                    }
                }
            }
            TPRefreshContent {
                attr {
                    isLoadingData = page.isLoadingData
                    refreshText = page.refreshText
                }
            }
        }
    }
}
