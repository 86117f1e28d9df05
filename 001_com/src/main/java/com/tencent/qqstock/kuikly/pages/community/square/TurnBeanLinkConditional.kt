/*
 * Inside a condition block, adds a subject link view to the ConditionView, configured by
 * TurnBeanLinkView with the same compose view and forwarded subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

// 显示转发话题链接
internal class TurnBeanLinkConditional(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.subjectLink(TurnBeanLinkView(view, turnBean))
    }
}
