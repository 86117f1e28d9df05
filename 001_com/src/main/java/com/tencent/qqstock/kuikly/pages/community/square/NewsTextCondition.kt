/*
 * Fills a conditional branch with a single text view. NewsTextView applies NewsTextAttr to it, so
 * the branch shows the item's news content in the muted three-line style.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 新闻内容文本的条件分支。
 */
class NewsTextCondition(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = NewsTextView(turnBean, ctx))
    }
}
