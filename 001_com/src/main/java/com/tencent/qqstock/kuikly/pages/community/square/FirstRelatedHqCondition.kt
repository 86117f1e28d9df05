/*
 * Branch body for a condition view: adds a SquareRelatedHq child set up by
 * FirstRelatedHqViewBuilder, which applies FirstRelatedHqAttr for the first related stock.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHq
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class FirstRelatedHqCondition(private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.SquareRelatedHq(FirstRelatedHqViewBuilder(ctx))
    }
}
