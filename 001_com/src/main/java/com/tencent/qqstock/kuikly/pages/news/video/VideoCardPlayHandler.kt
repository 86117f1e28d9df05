/*
 * Stores the card that started playing on the page; the argument must be a VideoCardView, or the
 * cast throws.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoCardPlayHandler(
    private val page: VideoPageView
): Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        page.currentPlayingVideoCard = view as VideoCardView
    }
}
