package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel
import com.tencent.qqstock.kuikly.pages.news.video.views.VideoCardView

/**
 * Builds one video card with attributes from its list position and events bound to the page.
 */
internal class VideoCardInit(
    private val item: VideoModel,
    private val index: Int,
    private val page: VideoPageView
): Function1<VideoCardView, Unit> {
    override fun invoke(param: VideoCardView) {
        param.attr(VideoCardAttrInit(item, index, page))
        param.event(VideoCardEventInit(page, item))
    }
}
