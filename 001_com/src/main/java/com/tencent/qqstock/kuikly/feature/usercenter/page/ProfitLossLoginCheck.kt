/*
 * Handles the answer to the login-state query made when the profit-and-loss row is tapped. If the
 * user is logged in, it opens the item through the page and then reports a custom click event.
 * Otherwise it starts login through the bridge login module.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ProfitLossLoginCheck(private val page: UserCenterPage) : (Boolean) -> Unit {
    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            // The page handler runs before the report, so the event is tracked only if that
            // handler returns normally.
            page.onClickProfitLossItemView()
            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.new_profile.yingkui_click")
        } else {
            page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login(ProfitLossLoginResult)
        }
    }
}
