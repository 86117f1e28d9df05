/*
 * Asks the server whether the user holds the Level2 rights tag for Ggt trading, and caches the
 * answer as a boolean under "ggt_lv2_rights_status". The request is sent only when
 * StockTradeUtils.currentBrokerHasGgtAuth() is true. Otherwise it returns at once and the callback
 * is never called. On success the cached flag is written before the callback receives the status,
 * so a listener that reads the cache sees the new value.
 */
package com.tencent.portfolio.stockdetails.utils

import com.google.gson.annotations.SerializedName
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.utils.TPMmkvUtil
import kotlin.jvm.JvmStatic

object GgtLevel2RuleChecker {

    /**
     * Response model. Only status is read: 1 means granted, and any other value, including the
     * default 0, means not granted.
     */
    class UserTargetRule : TPJSONModelBase() {
        @SerializedName("retcode")
        var retcode: Int = 0

        @SerializedName("status")
        var status: Int = 0

        @SerializedName("retmsg")
        var retmsg: String = ""
    }

    interface ReqCallback {
        fun onFail()
        fun onSuccess(status: Int)
    }

    /**
     * 查询用户港股通Level2权益标签，并缓存权益状态
     */
    @JvmStatic
    fun checkGgtLevel2Rule(callback: ReqCallback?) {
        if (!StockTradeUtils.currentBrokerHasGgtAuth()) {
            return
        }
        val url = DomainManager.INSTANCE.httpYunyingDomain + "/svr/user/user_service/check_user_tagrule?app=zxg&zxg_appid=app|hkc_delivery"
        val reqStruct = TPReqBaseStruct(url)
        TPAsyncCommonRequest().sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<UserTargetRule> {
            override fun commonRequestSuccess(model: UserTargetRule?, pStruct: TPAsyncRequest.AsyncRequestStruct?) {
                model?.run {
                    if (status == 1) {
                        TPMmkvUtil.putBoolean("ggt_lv2_rights_status", true)
                    } else {
                        TPMmkvUtil.putBoolean("ggt_lv2_rights_status", false)
                    }
                }
                // A null model writes nothing to the cache but still reports success, with status
                // 0.
                callback?.onSuccess(model?.status ?: 0)
            }

            // The failure codes and message are dropped, and the cached flag keeps its last value.
            override fun commonRequestFail(connfailcode: Int, svrfailcode: Int, failmsg: String?, pStruct: TPAsyncRequest.AsyncRequestStruct?) {
                callback?.onFail()
            }
        })
    }
}
