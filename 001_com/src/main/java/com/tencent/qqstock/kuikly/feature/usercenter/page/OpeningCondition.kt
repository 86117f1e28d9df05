/*
 * Builds the opening section inside a condition view by adding one child view, which
 * OpeningListSection fills with the title and the card loop.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * Kuikly Condition 视图内部使用的构建
 * Function：当“开户中区域”可见时负责渲染整块区域。
 */
internal class OpeningCondition(private val page: BrokerAccountPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.View(OpeningListSection(page))
    }
}
