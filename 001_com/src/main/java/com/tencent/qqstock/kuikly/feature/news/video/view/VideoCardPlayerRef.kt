/*
 * Stores the player's view reference in ctx.videoPlayer when the ref callback runs, so the card
 * can reach the player later.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView

internal class VideoCardPlayerRef(private val ctx: VideoCardView) : (ViewRef<NewsListPlayerView>) -> Unit {
    override fun invoke(it: ViewRef<NewsListPlayerView>) {
        ctx.videoPlayer = it
    }
}
