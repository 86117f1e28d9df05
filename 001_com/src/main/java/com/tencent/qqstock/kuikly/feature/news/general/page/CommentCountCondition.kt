package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Adds the comment count text inside a condition view; pair it with HasComments to show it only
 * when needed.
 */
internal class CommentCountCondition(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // The leading flag keeps its default value; only the text builder is passed.
        vif.addText { CommentCountText(item, page)(this) }
    }
}
