/*
 * Binds a click on the like column to a new LikeClick for the same card each time it runs.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class LikeEvent(private val view: VideoCardView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(LikeClick(view))
    }
}
