/*
 * Builds one video card per list item: VideoCardAttrInit sets its data, spacing and mute state,
 * and VideoCardEventInit wires its share and play events to the page.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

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
