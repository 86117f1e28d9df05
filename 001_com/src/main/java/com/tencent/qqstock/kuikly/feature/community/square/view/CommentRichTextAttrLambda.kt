/*
 * Text attributes for a comment's rich text: it fills the row, with font size 14 and line height
 * 21, both scaled.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 评论内容文字 RichText 的 attr（flex/fontSize/lineHeight）。
 */
class CommentRichTextAttrLambda(
    private val view: SubjectCommentsView,
) : (RichTextAttr) -> Unit {
    override fun invoke(attr: RichTextAttr) {
        attr.flex(1f)
        attr.fontSize(view.scaleWithGear5(14f))
        // CommentContentAttrLambda uses the same scaled 21 as its per-line height when it caps the
        // body height.
        attr.lineHeight(view.scaleWithGear5(21f))
    }
}
