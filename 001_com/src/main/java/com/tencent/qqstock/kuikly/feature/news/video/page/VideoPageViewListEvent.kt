/*
 * Links list scrolling to the page: each scroll stores the Y offset and may update sticky and
 * visible-item state, and scroll end looks for an autoplay video card after layout.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.RefreshViewState

class VideoPageViewListEvent(private val view: VideoPageView) : (ListEvent) -> Unit {
    override fun invoke(cv: ListEvent) {
        cv.scroll {
            view.curListYOffset = it.offsetY
            KLog.i("VideoPageView", "on scroll ${view.curListYOffset}")
            // The offset above is saved even while layout is pending, but the sticky and
            // visibility checks wait for a later scroll.
            if (!view.needLayout()) {
                view.tryToControlRecommendSticky()
                // 刷新中不统计可见卡片
                if (view.refreshRef.view?.refreshState != RefreshViewState.REFRESHING) {
                    view.collectAllVisibleItem()
                }
            }
        }
        cv.scrollEnd {
            view.runAfterLayout {
                view.tryToFindAutoplayVideoCard()
            }
        }
    }
}
