/*
 * Fills the comment-count text of a SubjectFuncView: it shows the count when it is positive,
 * otherwise the placeholder 抢沙发, at a scaled size of 13 or 12.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncTextBuilder(private val ctx: SubjectFuncView) : (TextView) -> Unit {
    override operator fun invoke(textView: TextView) {
        textView.attr {
            // For example, a commentsCnt of 7 shows "7" at scaled 13, and 0 or a negative count
            // shows the placeholder at scaled 12.
            text(
            if (ctx.getViewAttr().squareSubjectItem!!.commentsCnt > 0){
                ctx.getViewAttr().squareSubjectItem!!.commentsCnt.toString()
            } else {
                "抢沙发"
            })
            // This repeats the commentsCnt > 0 test from the text, so the size always matches the
            // branch shown.
            fontSize(if (ctx.getViewAttr().squareSubjectItem.commentsCnt > 0)
                ctx.scaleWithGear5(13f)
            else
                ctx.scaleWithGear5(12f)
            )
            color(ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4))
        }
    }
}
