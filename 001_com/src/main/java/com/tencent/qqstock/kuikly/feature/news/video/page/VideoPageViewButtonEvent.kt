/*
 * Binds clicks to VideoPageViewButtonClick, which opens any stored back URL and then clears both
 * the tip and the URL.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivEvent

class VideoPageViewButtonEvent(private val pageView: VideoPageView) : ((DivEvent) -> Unit) {
    override fun invoke(it: DivEvent) {
        it.click(VideoPageViewButtonClick(pageView))
    }
}
