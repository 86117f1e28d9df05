/*
 * Sizes the comment body div to fill the remaining space and limits its height to a fixed number
 * of lines.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 评论内容区的 attr：高度按行高乘最大行数限制。
 */
class CommentContentAttrLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        // The cap is one scaled 21 line height times maxLine. For example, if 21 scales to 21 and
        // maxLine is 3, the cap is 63.
        attr.maxHeight(view.scaleWithGear5(21f) * view.maxLine(commentItem))
        attr.overflow(true)
    }
}
