/*
 * Configures the welfare row in two steps: WelfareRowAttr sets the title and description, and
 * WelfareRowEvent sets the click handling. Both are bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemView

internal class WelfareRowInit(private val page: UserCenterPage) : (UserCenterRowItemView) -> Unit {
    override fun invoke(item: UserCenterRowItemView) {
        item.attr(WelfareRowAttr(page))
        item.event(WelfareRowEvent(page))
    }
}
