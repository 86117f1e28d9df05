package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem
import com.tencent.qqstock.kuikly.shared.widget.qsText

/**
 * 新闻内容文本的条件分支。
 */
class NewsTextCondition(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ConditionView) -> Unit) {
    /**
     * The content is built only when this branch is chosen, so NewsTextView is constructed afresh
     * on each activation.
     */
    override fun invoke(vif: ConditionView) {
        vif.qsText(NewsTextView(turnBean, ctx))
    }
}
