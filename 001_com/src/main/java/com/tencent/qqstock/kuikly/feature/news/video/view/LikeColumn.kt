/*
 * Builds the like column of a card. It centers the content, sends taps to the LIKE action through
 * LikeClickEvent, and adds one text child styled by LikeText.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LikeColumn(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        with(column) {
            attr(LikeCenterAttr)
            event(LikeClickEvent(ctx))
            addText(init = LikeText(ctx))
        }
    }
}
