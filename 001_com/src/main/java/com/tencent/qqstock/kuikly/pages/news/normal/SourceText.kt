/*
 * Applies SourceAttr to a text view, forwarding the captured item and page; it keeps no state
 * beyond those two references.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import unnamed.NormalListItem

internal class SourceText(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(QSText: TextView) {
        QSText.attr(SourceAttr(item, ctx))
    }
}
