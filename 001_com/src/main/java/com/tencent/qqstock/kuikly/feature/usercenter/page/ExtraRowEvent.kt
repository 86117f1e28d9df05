/*
 * Registers RightsClickAction as the row's click handler and passes the same page through,
 * creating a new action each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewEvent

internal class ExtraRowEvent(
    private val page: UserCenterPage
) : (UserCenterRowItemViewEvent) -> Unit {
    override fun invoke(event: UserCenterRowItemViewEvent) {
        event.onClick(RightsClickAction(page))
    }
}
