/*
 * Forwards a tap to ctx.handleRoute and ignores the click params; any navigation is handled inside
 * that method.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_2_1(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.handleRoute()
    }
}
