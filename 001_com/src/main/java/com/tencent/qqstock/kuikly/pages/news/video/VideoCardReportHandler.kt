/*
 * Passes each report event name and its card view from a video card to the page's handleReport,
 * unchanged.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoCardReportHandler(
    private val page: VideoPageView
): Function2<String, VideoCardView, Unit> {
    override fun invoke(
        event: String,
        view: VideoCardView
    ) {
        page.handleReport(event, view)
    }
}
