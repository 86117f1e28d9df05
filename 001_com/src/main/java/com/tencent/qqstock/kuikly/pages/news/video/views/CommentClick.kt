/*
 * Click handler for the comment column: it ignores the click parameters and passes the COMMENT
 * action to the card's handleCommunityAction.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class CommentClick(private val view: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(clickParams: ClickParams) {
        view.handleCommunityAction(VideoCardView.Action.COMMENT)
    }
}
