/*
 * Reports a play event with a fixed key to the card's report handler, and does nothing when no
 * handler is set.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewPlayReport(private val outer: VideoCardView) : () -> Unit {
    override fun invoke() {
        outer.attr.reportHandler?.invoke("news.newVideo.tab.list.play_WIFI", outer)
    }
}
