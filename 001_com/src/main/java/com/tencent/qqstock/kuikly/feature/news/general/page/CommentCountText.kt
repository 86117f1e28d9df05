/*
 * Text-view builder for a comment count; it only applies a CommentCountTextAttr built from the
 * same item and page, so all styling lives there.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class CommentCountText(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(CommentCountTextAttr(item, page))
    }
}
