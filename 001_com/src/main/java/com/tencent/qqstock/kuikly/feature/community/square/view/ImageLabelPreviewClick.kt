/*
 * Click handler for a comment's image label or image icon that asks the owning SubjectCommentsView
 * to preview the comment's image.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class ImageLabelPreviewClick(
    private val ctx: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) :
    (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.previewImage(commentItem.data)
    }
}
