/*
 * Builds the content of a conditional branch: a search-results footer set up by FooterConfigurer,
 * then a plain Div whose extra height comes from FooterDivConfigurer. The order of the two calls
 * sets their order on screen.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.search.components.searchContentFooter
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class ConditionalFooterBuilder(private val ctx: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView): Unit {
        // The unchecked cast lets container builder extensions run on the branch; it throws if the
        // view is not a ViewContainer.
        val vif = vif as ViewContainer<ContainerAttr, Event>
        // 搜索列表底部
        vif.searchContentFooter(footer = FooterConfigurer(ctx))

        // 搜索列表底部多余高度
        vif.View(FooterDivConfigurer)
    }
}
