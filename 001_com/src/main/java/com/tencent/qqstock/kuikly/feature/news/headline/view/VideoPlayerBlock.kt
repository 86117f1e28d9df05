/*
 * Fills a video wrapper: applies playerAttr, adds the news-list player built from ctx and outer,
 * then adds a full-size overlay after it.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.common.addNewsListPlayer

internal class VideoPlayerBlock(
    private val ctx: VideoItemView,
    private val outer: VideoItemView,
) : (DivView) -> Unit {

    override fun invoke(videoWrapper: DivView) {
        videoWrapper.attr(playerAttr)

        videoWrapper.addNewsListPlayer(
            newsListPlayerBlock(ctx, outer)
        )

        videoWrapper.a {
            // Zero insets on every side stretch the overlay across the whole wrapper; its click
            // handler does nothing.
            attr { absolutePositionAllZero() }
            event { click {} }
        }
    }
}
