/*
 * Branch body for a comment that passes the status check in CommentItemView; it adds a View that
 * TextRowContent builds.
 */
package unnamed

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class TextVif(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    ((ConditionView) -> Unit) {

    override fun invoke(p1: ConditionView) {
        p1.run {
            View(TextRowContent(ctx, commentItem))
        }
    }
}
