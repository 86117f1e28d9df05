/*
 * Gives a div a click listener that passes each tap to a CollectClickHandler bound to the same
 * VideoCardView.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivEvent

internal class CollectClickEvent(private val ctx: VideoCardView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        with(event) {
            click(CollectClickHandler(ctx))
        }
    }
}
