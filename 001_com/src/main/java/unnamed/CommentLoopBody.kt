/*
 * Loop body for a list of WrapCommentItem: each item gets a child View built by CommentItemView,
 * which receives the shared SubjectCommentsView context.
 */
package unnamed

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class CommentLoopBody(private val ctx: SubjectCommentsView) : (LoopDirectivesView<WrapCommentItem>.(item: WrapCommentItem) -> Unit) {

    override fun invoke(p1: LoopDirectivesView<WrapCommentItem>, p2: WrapCommentItem) {
        p1.View(CommentItemView(p2, ctx))
    }
}
