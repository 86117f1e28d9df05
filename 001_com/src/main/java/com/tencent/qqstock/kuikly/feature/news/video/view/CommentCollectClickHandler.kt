/*
 * Ignores the click parameters and passes each tap to the card's handleCommunityAction with the
 * COMMENT action.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class CommentClickHandler(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.handleCommunityAction(VideoCardView.Action.COMMENT)
    }
}
