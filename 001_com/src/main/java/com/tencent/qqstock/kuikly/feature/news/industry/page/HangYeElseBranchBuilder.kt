/*
 * Fills the fallback branch of the tab list's condition chain: the branch is used as a view
 * container, and the sub-column list and industry header are added as two separate vif blocks,
 * each shown on its own condition.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif

internal class HangYeElseBranchBuilder(private val page: HangYePageView) : (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        val container = branch as ViewContainer<ContainerAttr, Event>
        container.vif(HangYePageViewBodyHasSubColumns(page), SubColumnListBlock(page))
        container.vif(HangYeNewsNotEmpty(page), IndustryHeaderBlock(page))
    }
}
