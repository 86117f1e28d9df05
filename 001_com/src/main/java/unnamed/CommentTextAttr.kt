/*
 * Styles a comment's rich text at a scaled 14 font size and 21 line height. The 21 must match the
 * per-line unit in CommentListHeightAttr for the line cap to hold.
 */
package unnamed

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

val CommentTextAttr: (SubjectCommentsView) -> (RichTextAttr) -> Unit = {
    ctx: SubjectCommentsView ->
    { ta: RichTextAttr ->
        ta.flex(1.0f)
        ta.fontSize(ctx.scaleWithGear5(14f))
        ta.lineHeight(ctx.scaleWithGear5(21f))
    }
}
