/*
 * Branch body for a conditional view, used when a comment's text overflows; it adds a View that
 * FoldViewContent fills in for the same item.
 */
package unnamed

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldVif(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    ((ConditionView) -> Unit) {

    override fun invoke(p1: ConditionView) {
        p1.View(FoldViewContent(ctx, commentItem))
    }
}
