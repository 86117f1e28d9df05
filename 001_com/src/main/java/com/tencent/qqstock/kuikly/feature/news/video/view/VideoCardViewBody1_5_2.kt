/*
 * Configures the card's NewsListPlayerView in three steps (ref, then attributes, then event
 * handling), each built around the same card.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView

/**
 * [VideoCardView] body：播放器层的 ref、attr 与 event。
 */
internal class VideoCardViewBody1_5_2(
    private val card: VideoCardView,
    private val outer: VideoCardView,
) : Function1<NewsListPlayerView, Unit> {
    override fun invoke(nlpv: NewsListPlayerView) {
        with(nlpv) { ref(VideoCardPlayerRef(card)) }
        nlpv.attr(VideoCardPlayerAttr(card))
        // Only the event handler also receives the second VideoCardView, outer.
        nlpv.event(VideoCardPlayerEventHandler(card, outer))
    }
}
