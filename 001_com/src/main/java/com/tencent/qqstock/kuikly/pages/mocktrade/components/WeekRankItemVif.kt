/*
 * Condition-view builder that wraps one WeekRankItemView in a plain View inside the condition
 * container.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 条件成立时渲染排名条目。
 */
internal class WeekRankItemVif(private val rank: WeekRank) : (ConditionView) -> Unit {

    /**
     * The cast to ViewContainer makes the View DSL available for adding the child.
     */
    override fun invoke(condition: ConditionView) {
        (condition as ViewContainer<*, *>).View {
            WeekRankItemView(rank).invoke(this)
        }
    }
}
