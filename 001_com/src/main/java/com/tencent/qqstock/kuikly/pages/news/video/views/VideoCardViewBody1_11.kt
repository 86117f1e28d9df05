/*
 * Returns the card's isShowBottomSpacing attribute, as a predicate suited to a condition
 * directive.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_11(private val ctx: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.isShowBottomSpacing
}
