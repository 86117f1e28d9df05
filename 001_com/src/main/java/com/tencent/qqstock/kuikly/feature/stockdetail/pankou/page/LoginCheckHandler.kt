/*
 * Receives the login state. A logged-in user is routed to the Level2 quick-pay page; otherwise the
 * login module's login flow starts.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.LoginModule

/** FenJiaDaDanPage 内部组件 — LoginCheckHandler */
internal class LoginCheckHandler(private val page: FenJiaDaDanPage) : (Boolean) -> Unit {
    override fun invoke(hasLogin: Boolean) {
    // The route gets an empty JSONObject as parameters. The login branch passes
    // LoginResultHandler, which ignores the result, so no jump follows a successful login.
    if (hasLogin) {
        RouterJumpUtil.jumpTo(page, "qqstock://HsLevelTwoQuickPay", JSONObject())
    } else {
        page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login(LoginResultHandler)
    }
    }
}
