/*
 * Handles a tap on the purchase button: it reports a click event, then asks the login bridge
 * module whether a user is signed in and hands the answer to BuyLoginCallback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.LoginModule

internal class BuyClickHandler(
    private val ctx: FenJiaDaDanPage
) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        ctx.reportEvent("hq.gegu_xiangqingye.deep_quote_apply_lv2_power")
        val loginModule = ctx.acquireModule("KuiklyBridgeLoginModule") as LoginModule
        loginModule.hasLogin(BuyLoginCallback(ctx))
    }
}
