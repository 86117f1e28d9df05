/*
 * Applies CommentCountAttr to a text view, forwarding the same item and page unchanged; it holds
 * no other state.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import unnamed.NormalListItem

internal class CommentCountText(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(QSText: TextView) {
        QSText.attr(CommentCountAttr(item, ctx))
    }
}
