/*
 * Gives a div a click listener that passes each tap to a CommentClickHandler built for the same
 * card.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivEvent

internal class CommentClickEvent(private val ctx: VideoCardView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        with(event) {
            click(CommentClickHandler(ctx))
        }
    }
}
