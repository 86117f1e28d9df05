/*
 * Click handler that opens the personal page of a comment's author.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

class CommentAuthorClickLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        // Uses user_id, the comment's own author, not to_user.
        view.openPersonalPage(commentItem.data.origin.user_id)
    }
}
