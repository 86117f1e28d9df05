/*
 * Click handler for the subject type icon that opens the comment author's personal page, found by
 * the author's user_id.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class OpenSubjectUserPageClick(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) = ctx.openPersonalPage(commentItem.data.origin.user_id)
}
