/*
 * Sets up the row by applying the shared ProfitLossRowAttr object for its attributes and a
 * ProfitLossRowEvent bound to the page for its clicks.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemView

internal class ProfitLossRowInit(private val page: UserCenterPage) : (UserCenterRowItemView) -> Unit {
    override fun invoke(item: UserCenterRowItemView) {
        item.attr(ProfitLossRowAttr)
        item.event(ProfitLossRowEvent(page))
    }
}
