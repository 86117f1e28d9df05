/*
 * Forwards trade and broker actions to a native bridge module, using one native method name from
 * the companion object per call. Actions that open pages, show the auth dialog or switch broker
 * build or pass a JSON param and send no callback. Queries send a null param and hand callbackFn
 * straight to toNative, so it receives the native JSONObject reply as is.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPTradeModule : Module() {

    /**
     * 跳转交易适配层入口
     */
    fun openTradePageFromSearch(plateName: String, url: String, brokers: String?) {
        val param = JSONObject()
        param.put("plateName", plateName)
        param.put("url", url)
        // A null brokers is sent as an empty string rather than omitted.
        param.put("brokers", brokers ?: "")
        toNative(
            false,
            METHOD_OPEN_TRADE_PAGE_FROM_SEARCH,
            param.toString(),
            null,
            false
        )
    }

    /**
     * 获取当前选中的券商
     */
    fun getSelectedBrokerInfo(callbackFn: (JSONObject?) -> Unit) {
        toNative(false, METHOD_GET_SELECTED_BROKER_INFO, null, callbackFn, false)
    }

    /**
     * 获取当前券商是否支持港股通
     */
    fun isCurBrokerSupportHKConnect(callbackFn: (JSONObject?) -> Unit) {
        toNative(
            false,
            METHOD_IS_CUR_BROKER_SUPPORT_HK_CONNECT,
            null,
            callbackFn,
            false
        )
    }

    /**
     * 展示交易认证弹窗
     *
     * @param type 弹窗类型，如 "open_no_phone"
     * @param broker 券商信息
     * @param channelId 渠道 ID
     */
    fun shouPhoneAuth(type: String = "open_no_phone",broker: JSONObject, channelId: String?) {
        // Because type has a default but precedes broker, a caller can omit it only by naming the
        // later arguments, as in shouPhoneAuth(broker = b, channelId = c); broker is nested as an
        // object, not as a string.
        val param = JSONObject()
        param.put("type", type)
        param.put("broker", broker)
        param.put("channelId", channelId)
        toNative(
            false,
            METHOD_SHOW_PHONE_AUTH,
            param.toString(),
            null,
            false
        )
    }

    /**
     * 切换券商
     * @param data 券商信息
     */
    fun switchBroker(data: JSONObject) {
        // The broker object is sent in its own string form, with no extra fields added.
        toNative(false, METHOD_SWITCH_BROKER, data.toString(), null, false)
    }

    /**
     * 获取交易 tab 的展示状态
     */
    fun getTabShown(callbackFn: (JSONObject?) -> Unit) {
        toNative(false, METHOD_GET_TAB_SHOWN, null, callbackFn, false)
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeTradeModule"

        const val METHOD_OPEN_TRADE_PAGE_FROM_SEARCH = "openTradePageFromSearch"

        const val METHOD_GET_SELECTED_BROKER_INFO = "getSelectedBrokerInfo"

        const val METHOD_IS_CUR_BROKER_SUPPORT_HK_CONNECT = "isCurBrokerSupportHKConnect"

        const val BROKER_INFO_KEY_BROKER_ID = "brokerId"


        const val METHOD_SHOW_PHONE_AUTH = "showPhoneAuth"

        const val METHOD_SWITCH_BROKER = "switchBroker"
        const val METHOD_GET_TAB_SHOWN = "getTabShown"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }




}
