/*
 * Emits on_click_share from outer on a share tap, passing outer itself as the payload and ignoring
 * the click params.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10_1_7_1_2_1(private val outer: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        this.outer.emit("on_click_share", outer)
    }
}
