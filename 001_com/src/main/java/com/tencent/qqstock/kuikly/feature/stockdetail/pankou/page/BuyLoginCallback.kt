/*
 * Receives the login check after a purchase tap and picks the next step: a signed-in user is sent
 * to the quick-pay route, and anyone else is asked to log in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.LoginModule

internal class BuyLoginCallback(
    private val ctx: FenJiaDaDanPage
) : ((Boolean) -> Unit) {
    override fun invoke(hasLogin: Boolean) {
        if (hasLogin) {
            ctx.reportEvent("sd_hsleveltwo_buy")
            // The route gets no extra parameters, so an empty JSON object is passed.
            val naviParams = JSONObject()
            RouterJumpUtil.jumpTo(ctx, "qqstock://HsLevelTwoQuickPay", naviParams)
        } else {
            // LoginResultIgnored discards the outcome, so no jump follows a login here, and
            // reaching payment takes another tap.
            val loginModule = ctx.acquireModule("KuiklyBridgeLoginModule") as LoginModule
            loginModule.login(LoginResultIgnored)
        }
    }
}
