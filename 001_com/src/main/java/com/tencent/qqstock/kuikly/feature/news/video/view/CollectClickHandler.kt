/*
 * Ignores the click parameters and asks the owning VideoCardView to run its COLLECT community
 * action.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class CollectClickHandler(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.handleCommunityAction(VideoCardView.Action.COLLECT)
    }
}
