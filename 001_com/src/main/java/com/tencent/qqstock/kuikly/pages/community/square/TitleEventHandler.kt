package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextEvent

/**
 * Binds the click handler to the title's own TextEvent.
 */
internal class TitleEventHandler(private val ctx: RecommendFriendsView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(TitleClickHandler(ctx, event))
    }
}
