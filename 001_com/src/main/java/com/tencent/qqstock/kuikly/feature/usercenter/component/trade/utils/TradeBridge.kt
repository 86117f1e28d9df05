/*
 * Forwards calls to host bridge modules taken from a given pager: shared preferences storage,
 * trade actions such as phone authorisation and broker switching, and page navigation. The
 * navigation methods turn a JSONObject into text, URL-encode it with the cryption module, and
 * append it as the info query parameter of a qqstock scheme URL, which the router module then
 * opens. Each method looks up its modules by name from the pager on every call, so no state is
 * kept between calls.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils

import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPTradeModule

public class TradeBridge {

    companion object {

        fun setSharedItem(basePager: IPager, key: String, value: String) {
            val module = basePager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
            module.setItem(key, value)
        }

        fun getSharedItem(basePager: IPager, key: String): String {
            val module = basePager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
            return module.getItem(key)
        }

        /**
         * 手机号授权
         */
        fun openPhoneAuth(basePager: IPager, brokerInfo: JSONObject) {
            val module = basePager.acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
            // The first and third arguments are fixed literals, so the broker info is the only
            // value that changes from one call to the next.
            module.shouPhoneAuth("open_no_phone", brokerInfo, "Izn89p007w028")
        }

        /**
         * 切换券商
         */
        fun switchBroker(basePager: IPager, brokerInfo: JSONObject) {
            val module = basePager.acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
            module.switchBroker(brokerInfo)
        }

        /**
         * 打开 TradeHSBrowser 路由
         */
        fun openTradeHsBrowser(basePager: IPager, info: JSONObject) {
            openRouterAction(basePager, "TradeHSBrowser", info)
        }

        fun openStockerRoute(basePager: IPager, info: JSONObject) {
            openRouterAction(basePager, "StockerRouteAction", info)
        }

        fun openEncodedPage(basePager: IPager, info: JSONObject) {
            val cryptionModule = basePager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val encodeInfo = cryptionModule.urlEncode(info.toString())
            val routerModule = basePager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage("qqstock://Kuikly?info=$encodeInfo")
        }

        /**
         * 打开路由
         */
        fun openRouterAction(basePager: IPager, action: String, info: JSONObject) {
            val cryptionModule = basePager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            // The JSON text is encoded because its braces, quotes and colons would otherwise break
            // the URL's query string. The action itself is inserted as given, without encoding.
            val encodeInfo = cryptionModule.urlEncode(info.toString())
            val routerModule = basePager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage("qqstock://$action?info=$encodeInfo")
        }

    }

}
