/*
 * Live badge condition: news_type equals 14 and isShowLivePlayer is false, and the second check
 * runs only when the first holds.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * [VideoCardView] body：分支——新闻类型为 14 且未显示直播播放器时显示直播角标。
 */
internal class VideoCardViewBody1_5_4_3(
    private val card: VideoCardView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = card.attr.video.news_type == 14 && !card.isShowLivePlayer()
}
