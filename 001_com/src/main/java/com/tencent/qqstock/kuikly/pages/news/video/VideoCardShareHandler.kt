/*
 * On a share click, stores the item and its card as the share target, sets showShare, then reports
 * the share click for that card.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoCardShareHandler(
    private val page: VideoPageView,
    private val item: VideoModel
): Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        page.videoToBeShared = item
        // If the view is not a VideoCardView, the cast throws after the item has already been
        // stored.
        val cardView = view as VideoCardView
        page.videoCardViewToBeShared = cardView
        page.showShare = true
        page.handleReport("news.newVideo.tab.common_share_click_s1", cardView)
    }
}
