package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.base.setTimeout

class VideoPageViewRefreshEnd(private val view: VideoPageView, private val event: RefreshEvent) : () -> Unit {
    override fun invoke() {
        // isLoadingData is cleared at once even when iOS defers the visual end.
        view.isLoadingData = false
        // iOS 下延时 100ms 结束刷新，其他平台立即结束
        if (view.pagerData.isIOS) {
            // The refresh view is read again when the timer fires, and a missing view is skipped.
            event.setTimeout(100) { view.refreshRef.view?.endRefresh() }
        } else {
            view.refreshRef.view?.endRefresh()
        }
    }
}
