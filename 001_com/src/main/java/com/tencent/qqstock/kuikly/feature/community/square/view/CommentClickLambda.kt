/*
 * Click handler that passes the whole comment data, not just its origin, to the view's editor.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

class CommentClickLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        view.openEditor(commentItem.data)
    }
}
