/*
 * Forwards every click to the card view's handleClickMediaInfoArea handler and ignores the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

class VideoCardViewBody3EventClick(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.handleClickMediaInfoArea()
    }
}
