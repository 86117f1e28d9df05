/*
 * Builds the fold bar: applies CommentFoldBarTopAttr, attaches CommentFoldBarEvent for the item,
 * then adds a row whose content FoldRowView fills in.
 */
package unnamed

import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldViewContent(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(CommentFoldBarTopAttr(ctx))
        p1.event(CommentFoldBarEvent(commentItem))
        p1.addRow(FoldRowView(ctx, commentItem))
    }
}
