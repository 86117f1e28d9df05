package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

/**
 * VideoCardViewBody10Row7ColumnText is a class that implements the Function1 interface,
 * taking a TextView as a parameter and returning Unit.
 */
class VideoCardViewBody10Row7ColumnText(private val ctx: VideoCardView) : (TextView) -> Unit {
    /**
     * Invoke function to set attributes on a TextView using the provided VideoCardView context.
     *
     * @param text The TextView to which the attributes will be set.
     */
    override fun invoke(text: TextView) {
        // Only attributes are set here; the text itself registers no click, so taps are handled by
        // the enclosing column.
        text.attr(VideoCardViewBody10Row7ColumnTextAttr(ctx))
    }
}
