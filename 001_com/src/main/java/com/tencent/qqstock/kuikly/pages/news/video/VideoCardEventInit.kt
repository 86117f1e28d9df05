package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel
import com.tencent.qqstock.kuikly.pages.news.video.views.VideoCardViewEvent

/**
 * Wires share and play callbacks; share captures this item, play does not need it.
 */
internal class VideoCardEventInit(
    private val page: VideoPageView,
    private val item: VideoModel
): Function1<VideoCardViewEvent, Unit> {
    override fun invoke(param: VideoCardViewEvent) {
        param.onClickShare(VideoCardShareHandler(page, item))
        param.onPlay(VideoCardPlayHandler(page))
    }
}
