/*
 * Click handler for the user name span that opens the comment author's personal page by user_id,
 * as OpenSubjectUserPageClick does.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class OpenUserPageClick(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.openPersonalPage(commentItem.data.origin.user_id)
    }
}
