/*
 * Stores the player's ViewRef on the card as videoPlayer when the reference callback fires. This
 * replaces any earlier reference, so the card can reach the player later.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayerRef(
    private val ctx: VideoCardView,
): (ViewRef<NewsListPlayerView>) -> Unit {
    override fun invoke(playerRef: ViewRef<NewsListPlayerView>) {
        ctx.videoPlayer = playerRef
    }
}
