/*
 * Fills a ConditionView with a single text child built by CommentCountText, so the count shows
 * only when that view's condition passes.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import unnamed.NormalListItem

internal class CommentCountCondition(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText(CommentCountText(item, ctx))
    }
}
