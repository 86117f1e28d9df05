/*
 * Click handler that opens the personal page of the replied-to user, whom it takes from the
 * comment's to_user field.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class OpenReplyUserPageClick(
    private val ctx: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) :
    (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) = ctx.openPersonalPage(commentItem.data.origin.to_user)
}
