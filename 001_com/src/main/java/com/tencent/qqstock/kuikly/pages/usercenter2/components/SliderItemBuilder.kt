/*
 * Builds the slider page for one nav item. It renders SliderItemBody when SliderItemCondition
 * holds for that item and the TabSlotBlock empty state otherwise.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.PageListView

internal class SliderItemBuilder(private val ctx: UserCenterMarketList) : (PageListView<*, *>, MarketNavItem) -> Unit {
    override fun invoke(list: PageListView<*, *>, nav: MarketNavItem) {
        list.run {
            vif(SliderItemCondition(nav), SliderItemBody(nav, ctx))
            // The velse pairs with the vif called just before it, so the two calls must stay
            // together.
            velse(ConditionalElseBlock(ctx))
        }
    }
}
