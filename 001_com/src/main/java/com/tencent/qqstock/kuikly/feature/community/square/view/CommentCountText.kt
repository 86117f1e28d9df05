/*
 * Fills a TextView with the subject's comment count, or the placeholder 抢沙发 when there are no
 * comments, and styles it from the owning SubjectFuncView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class CommentCountText(private val view: SubjectFuncView) : (TextView) -> Unit {
    override fun invoke(ctx: TextView) {
        ctx.attr {
            val counts = view.attr.squareSubjectItem
            var count: String = "抢沙发"
            // Only a positive count replaces the placeholder: commentsCnt 0 keeps 抢沙发, while 7
            // shows "7".
            if (counts.commentsCnt > 0) {
                count = counts.commentsCnt.toString()
            }
            text(count)
            // The same positive-count test picks the size: 13 for a number, 12 for the
            // placeholder, both before gear scaling.
            fontSize(
                if (view.attr.squareSubjectItem.commentsCnt > 0) {
                    view.scaleWithGear5(13.0f)
                } else {
                    view.scaleWithGear5(12.0f)
                }
            )
            color(
                view.theme.color(0xFF98A0B3, 0xFFA7B0C4)
            )
        }
    }
}
