/*
 * Ignores the click parameters and asks the owning card to run its LIKE community action.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class LikeClickHandler(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.handleCommunityAction(VideoCardView.Action.LIKE)
    }
}
