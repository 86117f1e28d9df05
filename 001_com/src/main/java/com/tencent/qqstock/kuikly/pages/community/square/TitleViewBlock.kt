/*
 * Configures the title TextView, applying TitleTextStyle for its look and TitleEventHandler for
 * the click, and passes the same view to both.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class TitleViewBlock(private val ctx: RecommendFriendsView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(TitleTextStyle(ctx))
        it.event(TitleEventHandler(ctx))
    }
}
