/*
 * Styles the text label for the comment's first image in a fixed link color, and previews the
 * image when clicked.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class ImageLabelTextSpan(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // This throws unless image_list is non-empty and its first entry has a non-null origin.
        val image = commentItem.data.origin.image_list!![0]
        span.text(if (image.origin!!.contains("gif123")) "动态表情" else "查看图片")
        span.color(toColor("#FF4774B3"))
        span.click(ImageLabelPreviewClick(ctx, commentItem))
    }
}
