package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * Layout callback that records whether a comment's text overflows, but only while the comment is
 * folded.
 */
internal class TextOverflowFrame(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (Frame) -> Unit {
    override fun invoke(layoutFrame: Frame) {
        // While folded, the text counts as overflowing once it is taller than 4.5 lines
        if (ctx.isFoldStatus(commentItem)) {
            // The threshold is 4.5 scaled 21f lines, so a frame taller than about four and a half
            // lines counts as overflowing.
            if (layoutFrame.height > ctx.scaleWithGear5(21f) * 4.5) {
                commentItem.textOverflow = true
            } else {
                commentItem.textOverflow = false
            }
        }
    }
}
