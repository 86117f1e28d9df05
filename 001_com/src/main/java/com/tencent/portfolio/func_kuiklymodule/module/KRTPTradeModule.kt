/*
 * Bridges named calls from Kuikly pages to trade features. call() sends each method string to a
 * private handler. That handler parses the JSON params where it needs them, then calls the
 * TradeHsComponent fetched through MDMG.getComponent or reads FundTabShowData, and answers through
 * the callback with a map. Handlers that take params reply code 0 with "Error params" when params
 * is null. Otherwise they reply code 1, or, for openTradePageFromSearch, the outcome of the
 * account check.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.settings.FundTabShowData

class KRTPTradeModule : KuiklyRenderBaseModule() {

    companion object {
        /**
         * Module name string; the METHOD_ values below are the strings that call() matches against
         * method.
         */
        const val MODULE_NAME = "KuiklyBridgeTradeModule"
        const val METHOD_SHOW_PHONE_AUTH = "showPhoneAuth"
        const val METHOD_SWITCH_BROKER = "switchBroker"
        const val METHOD_OPEN_TRADE_PAGE_FROM_SEARCH = "openTradePageFromSearch"

        const val METHOD_IS_CUR_BROKER_SUPPORT_HK_CONNECT = "isCurBrokerSupportHKConnect"
        const val METHOD_GET_SELECTED_BROKER_INFO = "getSelectedBrokerInfo"
        /**
         * Key of the single entry in the map that getSelectedBrokerInfo replies with.
         */
        const val BROKER_INFO_KEY_BROKER_ID = "brokerId"

        const val METHOD_GET_TAB_SHOWN = "getTabShown"
    }

    /**
     * Results travel only through callback, and a null callback drops them. The return value only
     * tells the caller whether the method was recognised: Unit for a known method, null for any
     * other.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_SHOW_PHONE_AUTH -> {
                showPhoneAuth(params, callback)
            }

            METHOD_IS_CUR_BROKER_SUPPORT_HK_CONNECT -> {
                isCurBrokerSupportHKConnect(callback)
            }

            METHOD_SWITCH_BROKER -> {
                switchBroker(params, callback)
            }
            METHOD_GET_TAB_SHOWN -> {
                getTabShown(callback)
            }
            METHOD_GET_SELECTED_BROKER_INFO -> {
                getSelectedBrokerInfo(callback)
            }
            METHOD_OPEN_TRADE_PAGE_FROM_SEARCH -> {
                openTradePageFromSearch(params, callback)
            }
            else -> return null
        }
        return Unit
    }

    /**
     * Reads brokers, plateName and url as strings and passes them to checkTradeAccount with the
     * module context. A true result is reported as {code: 1} and false as {code: 0}, with no msg
     * in either case.
     */
    private fun openTradePageFromSearch(params: String?, callback: KuiklyRenderCallback?) {
        val jsonObject = params?.toJSONObjectSafely()
        // Only a null params string gets here. This reply adds msg, which tells it apart from the
        // code 0 sent when checkTradeAccount returns false.
        if (jsonObject == null) {
            callback?.invoke(
                mapOf(
                    "code" to 0,
                    "msg" to "Error params"
                )
            )
            return
        }
        val brokers = jsonObject.optString("brokers")
        val plateName = jsonObject.optString("plateName")
        val url = jsonObject.optString("url")

        val jumpResult = MDMG.getComponent(TradeHsComponent::class.java).checkTradeAccount(context, plateName, url, brokers)

        val code = if (jumpResult) {
            1
        } else {
            0
        }
        callback?.invoke(mapOf(
            "code" to code
        ))
    }

    /**
     * Ignores params and replies with the component's tradeAccountId under brokerId.
     */
    private fun getSelectedBrokerInfo(callback: KuiklyRenderCallback?) {
        callback?.invoke(mapOf(BROKER_INFO_KEY_BROKER_ID to MDMG.getComponent(TradeHsComponent::class.java).tradeAccountId))
    }

    /**
     * The result value is the component's isTradeEnabled flag, sent in a mutable map under the key
     * result.
     */
    private fun isCurBrokerSupportHKConnect(callback: KuiklyRenderCallback?) {
        val result = MDMG.getComponent(TradeHsComponent::class.java).isTradeEnabled
        val dict = hashMapOf<String, Any?>()
        dict["result"] = result
        callback?.invoke(dict)
    }

    /**
     * 展示绑定手机号界面
     */
    private fun showPhoneAuth(params: String?, callback: KuiklyRenderCallback?) {
        val jsonObject = params?.toJSONObjectSafely()
        if (jsonObject == null) {
            callback?.invoke(
                mapOf(
                    "code" to 0,
                    "msg" to "Error params"
                )
            )
            return
        }
        // broker is passed on as a nested JSON object, while channelId and type are read as plain
        // strings.
        val broker = jsonObject.optJSONObject("broker")
        val channelId = jsonObject.optString("channelId")
        val type = jsonObject.optString("type")
        MDMG.getComponent(TradeHsComponent::class.java).openTradePageWithJson(context, type, channelId, broker)
        // Code 1 is sent right after openTradePageWithJson returns, whatever that call did.
        callback?.invoke(
            mapOf(
                "code" to 1
            )
        )
    }

    /**
     * 切换券商
     */
    private fun switchBroker(params: String?, callback: KuiklyRenderCallback?) {
        val jsonObject = params?.toJSONObjectSafely()
        if (jsonObject == null) {
            callback?.invoke(
                mapOf(
                    "code" to 0,
                    "msg" to "Error params"
                )
            )
            return
        }
        // The JSON key "type" fills channelId and "bizType" fills type, so the JSON names differ
        // from the local names. Keep this mapping in step with the page that sends these params.
        val channelId = jsonObject.optString("type")
        val type = jsonObject.optString("bizType")
        MDMG.getComponent(TradeHsComponent::class.java).openTradePageWithParam(context, channelId, type)
        callback?.invoke(
            mapOf(
                "code" to 1
            )
        )
    }

    /**
     * 资金基金，etf 实时 显示/隐藏状态
     */
    private fun getTabShown(callback: KuiklyRenderCallback?) {
        // Example reply when the ETF tab is shown: {fund: false, etf: true}; when it is hidden:
        // {fund: true, etf: false}.
        val dict = hashMapOf<String, Any?>()
        // 只有一个配置：fund 与 etf 互斥显示
        dict["fund"] = !FundTabShowData.getInstance().isEtfTabShown
        dict["etf"] = FundTabShowData.getInstance().isEtfTabShown
        callback?.invoke(dict)
    }
}
