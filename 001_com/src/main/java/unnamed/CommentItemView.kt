/*
 * Builds one comment entry: applies CommentItemAttr, then adds the TextVif content only while the
 * comment's status is true and its status text is non-empty.
 */
package unnamed

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

/**
 * 单条评论视图
 */
internal class CommentItemView(
    private val commentItem: WrapCommentItem,
    private val ctx: SubjectCommentsView
) :
    ((DivView) -> Unit) {

    override fun invoke(p1: DivView) {
        p1.run {
            attr(CommentItemAttr)
            // An empty status text hides the text row even when status is true.
            vif({
                return@vif commentItem.data.status
                        && commentItem.data.statusText.isNotEmpty()
            },
                TextVif(ctx, commentItem)
            )
        }
    }
}
