/*
 * One shared instance, reached through instance(), turns two trade endpoints into typed models.
 * Each public getter passes its URL and its model's serializer to one generic GET helper. That
 * helper decodes the response body with the module's lenient Json and hands the caller either the
 * model or null.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.api.TradeApi
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.KSerializer

/**
 * 交易券商数据的请求入口：券商列表（qslist）与已绑定/可绑定券商（getbound）；
 * 请求失败或应答解码不了时回调null
 */
class UserBrokerDataManager private constructor() {

    fun getQsList(pager: IPager, callback: (GetQsListModel?) -> Unit) {
        request(pager, TradeApi.API_GET_QS_LIST, GetQsListModel.serializer(), callback)
    }

    fun getBound(pager: IPager, callback: (GetBoundModel?) -> Unit) {
        request(pager, TradeApi.API_GET_BOUND, GetBoundModel.serializer(), callback)
    }

    /**
     * The JSONObject handed back by the request is turned back into text before decoding. A decode
     * exception is caught and becomes null, so a malformed body reaches the callback the same way
     * a failed request does.
     */
    private fun <T> request(pager: IPager, url: String, serializer: KSerializer<T>, callback: (T?) -> Unit) {
        QSRequest(pager).requestGet(url, null, null) { data, success, _ ->
            val model = if (success) {
                try {
                    TPNetworkModule.getJson().decodeFromString(serializer, data.toString())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            callback(model)
        }
    }

    companion object {
        private val INSTANCE = UserBrokerDataManager()

        fun instance(): UserBrokerDataManager = INSTANCE
    }
}
