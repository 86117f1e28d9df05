/*
 * Configures the fold label by applying FoldTextAttr, which picks the label's wording from the
 * item's fold state.
 */
package unnamed

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldText(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    ((TextView) -> Unit) {

    override fun invoke(p1: TextView) {
        p1.attr(FoldTextAttr(commentItem, ctx))
    }
}
