/*
 * Registers ProfitLossRowClick as the row's click handler, creating a new handler that holds the
 * page each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewEvent

internal class ProfitLossRowEvent(
    private val page: UserCenterPage
) : (UserCenterRowItemViewEvent) -> Unit {
    override fun invoke(event: UserCenterRowItemViewEvent) {
        event.onClick(ProfitLossRowClick(page))
    }
}
