/*
 * Supplies the content for the row's vif block by adding one View set up by ConditionalFollowView,
 * which builds the whole follow button.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 关注按钮的条件内容块
 */
internal class SubjectRowConditionalBlock(private val view: SubjectHeaderComposeView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ConditionalFollowView(view))
    }
}
