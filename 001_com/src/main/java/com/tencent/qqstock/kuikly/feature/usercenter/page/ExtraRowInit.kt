/*
 * Configures one row in two steps: RightsRowAttrBlock sets the attributes and ExtraRowEvent sets
 * the events, and both are built around the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemView

internal class ExtraRowInit(private val page: UserCenterPage) : (UserCenterRowItemView) -> Unit {
    override fun invoke(item: UserCenterRowItemView) {
        item.attr(RightsRowAttrBlock(page))
        item.event(ExtraRowEvent(page))
    }
}
