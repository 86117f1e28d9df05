/*
 * Reacts to pull-to-refresh state changes: REFRESHING marks the page as loading and requests
 * feeds, while IDLE and PULLING reset the header text; other states are ignored.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新状态变化事件
 */
internal fun VideoPageView.RefreshStateHandler(it: RefreshViewState) {
    when (it) {
        RefreshViewState.REFRESHING -> {
            isLoadingData = true

            // RefreshLoader runs on completion, ending the refresh and clearing the isLoadingData
            // flag that was set just above.
            requestFeeds(true, this::RefreshLoader)
        }

        RefreshViewState.IDLE -> {
            this.refreshText = "财经视频精彩呈现"
        }

        RefreshViewState.PULLING -> this.refreshText = "财经视频精彩呈现"
        else -> {}
    }
}
