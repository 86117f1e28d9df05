/*
 * Click handler that passes the comment data to the view's image preview.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

class CommentImageClickLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        view.previewImage(commentItem.data)
    }
}
