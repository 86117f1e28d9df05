/*
 * Click handler for the replied-to name that opens to_user's personal page. openPersonalPage
 * ignores a null to_user.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

val CommentToUserClick: (SubjectCommentsView, WrapCommentItem) -> (ClickParams) -> Unit = {
    ctx: SubjectCommentsView,
    commentItem: WrapCommentItem ->
    { it: ClickParams ->
        ctx.openPersonalPage(commentItem.data.origin.to_user)
    }
}
