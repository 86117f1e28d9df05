package unnamed

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldRowView(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    ((DivView) -> Unit) {

    override fun invoke(p1: DivView) {
        p1.attr(CommentFoldBarAttr(ctx))
        // The fold label sits inside a row so that CommentFoldBarAttr controls its placement.
        p1.addText(init = FoldText(commentItem, ctx))
    }
}
