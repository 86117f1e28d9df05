/*
 * Registers a click handler on the share column; when tapped, the handler emits on_click_share
 * through outer.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10_1_7_1_2(private val outer: VideoCardView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(VideoCardViewBody1_10_1_7_1_2_1(outer))
    }
}
