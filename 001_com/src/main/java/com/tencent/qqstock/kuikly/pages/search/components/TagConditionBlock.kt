/*
 * Serves as the body of a condition branch that adds one div built by TagDivViewBlock, so the
 * bordered tag appears only while the enclosing condition holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class TagConditionBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        val container = conditionView as ViewContainer<*, *>
        container.View(TagDivViewBlock(ctx))
    }
}
