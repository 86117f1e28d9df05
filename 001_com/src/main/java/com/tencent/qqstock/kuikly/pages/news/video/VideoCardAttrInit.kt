/*
 * Fills a video card's attributes from its item, its list position and the page's mute flag, and
 * sends the card's reports back to the page.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardViewAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoCardAttrInit(
    private val item: VideoModel,
    private val index: Int,
    private val page: VideoPageView
): Function1<VideoCardViewAttr, Unit> {
    override fun invoke(param: VideoCardViewAttr) {
        param.video = item
        // Only the last card drops its bottom spacing: with 5 videos, index 4 gets false and
        // indexes 0 to 3 get true.
        param.isShowBottomSpacing = if (index != page.videos.size - 1)
        {
            true
        }
        else
        {
            false
        }
        param.isMute = page.attr.isMute
        param.reportHandler = VideoCardReportHandler(page)
    }
}
