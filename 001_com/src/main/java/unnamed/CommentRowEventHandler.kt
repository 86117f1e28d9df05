/*
 * Adds a click to a comment row that opens the editor for that comment's data through
 * SubjectCommentsView.openEditor, which first cancels any editor already open.
 */
package unnamed

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

val CommentRowEventHandler: (SubjectCommentsView, WrapCommentItem) -> (DivEvent) -> Unit = {
    ctx: SubjectCommentsView,
    commentItem: WrapCommentItem ->
    { evt: DivEvent ->
        evt.`click` {
            ctx.openEditor(commentItem.data)
        }
    }
}
