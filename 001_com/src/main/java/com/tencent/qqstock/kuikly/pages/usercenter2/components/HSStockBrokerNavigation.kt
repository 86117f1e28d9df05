/*
 * Chooses how to continue broker binding once a response arrives. It reads the flags in
 * canBindDealer and either asks the trade module for phone authorization or sends params to the
 * broker route page. Each module is taken from list.pager at the time of the call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPTradeModule

class HSStockBrokerNavigation(
    private val canBindDealer: JSONObject,
    private val list: UserCenterMarketList,
    private val params: JSONObject
) : Function1<JSONObject, Unit> {
    override fun invoke(response: JSONObject) {
        KLog.i("UserCenterMarketList", "canBindDealer: $canBindDealer")
        // The flag must be exactly the string "1". Any other value turns quick auth off.
        val supportAutoGetTel = canBindDealer.optString("support_auto_get_tel") == "1"
        val status = canBindDealer.optString("status")
        // Both "1" and "5" count. For example, status "5" with the flag "1" and dialogType
        // "quickopenaccount" takes the phone-auth branch.
        val statusIsOne = status == "1" || status == "5"
        val shouldUseQuickAuth = supportAutoGetTel && statusIsOne && list.dialogType == "quickopenaccount"

        // Quick account opening goes through phone authorization; otherwise route to the broker page.
        if (shouldUseQuickAuth) {
            val tradeModule = list.pager.acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
            tradeModule.shouPhoneAuth("open_no_phone", canBindDealer, "Izn89p007w028")
            return
        }

        val cryptionModule = list.pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // The whole params JSON is serialized and then URL-encoded so it can be carried as the
        // info query value.
        val info = cryptionModule.urlEncode(params.toString())
        val routerModule = list.pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage("qqstock://StockerRouteAction?info=$info")
    }
}
