/*
 * Attaches the title click, giving TitleClickHandler both the view and this TextEvent, whose pager
 * it uses for reporting.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class TitleEventHandler(private val ctx: RecommendFriendsView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(TitleClickHandler(ctx, event))
    }
}
