/*
 * Handles a fund account tap by running the page's handler, then reporting a custom event through
 * the report module.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FundAccountClickAction(
    private val page: UserCenterPage,
) : () -> Unit {
    override fun invoke() {
        page.onClickFundItemView()
        (page.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("base.new_profile.fund_account_click")
    }
}
