/*
 * Draws an icon-font glyph for the comment's first image in a fixed link color, and previews that
 * image when clicked.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class ImageIconTextSpan(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // This needs a non-empty image_list whose first entry has a non-null origin, or it throws.
        val image = commentItem.data.origin.image_list!![0]
        span.text(if (image.origin!!.contains("gif123")) "\uE636 " else "\uE637 ")
        span.fontFamily("QQStockNews")
        span.color(toColor("#FF4774B3"))
        span.click(ImageLabelPreviewClick(ctx, commentItem))
    }
}
