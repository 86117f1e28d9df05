/*
 * Click handler that opens the personal page of the comment's to_user rather than its author,
 * user_id.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

class CommentTargetClickLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        view.openPersonalPage(commentItem.data.origin.to_user)
    }
}
