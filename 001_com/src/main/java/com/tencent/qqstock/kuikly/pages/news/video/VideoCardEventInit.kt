/*
 * Hooks a card's share and play events to the page: sharing stores this item and card and sets
 * showShare, and playing stores the card as the page's current playing card.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardViewEvent
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoCardEventInit(
    private val page: VideoPageView,
    private val item: VideoModel
): Function1<VideoCardViewEvent, Unit> {
    override fun invoke(param: VideoCardViewEvent) {
        param.onClickShare(VideoCardShareHandler(page, item))
        param.onPlay(VideoCardPlayHandler(page))
    }
}
