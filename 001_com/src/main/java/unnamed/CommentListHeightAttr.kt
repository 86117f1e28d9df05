/*
 * Caps a comment row's height at the scaled 21-unit line height times maxLine, with overflow set,
 * so a folded comment shows at most 4 lines and an unfolded one at most 20. For a folded item the
 * cap is scaleWithGear5(21) × 4.
 */
package unnamed

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView
import com.tencent.qqstock.kuikly.feature.community.square.view.WrapCommentItem

val CommentListHeightAttr: (SubjectCommentsView, WrapCommentItem) -> (DivAttr) -> Unit = {
    ctx: SubjectCommentsView,
    commentItem: WrapCommentItem ->
    {
        ta: DivAttr ->
        ta.flex(1f)
        ta.maxHeight(ctx.scaleWithGear5(21f) * ctx.maxLine(commentItem))
        ta.overflow(true)
    }
}
