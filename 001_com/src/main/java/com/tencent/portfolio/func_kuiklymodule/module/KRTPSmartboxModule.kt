/*
 * Looks up a stock's name or type in the local database for Kuikly pages. Both bridge methods
 * funnel into one helper that differs only by a flag. Each call answers through the callback with
 * a JSON object holding success (1 or 0), a message, and, on success only, a data field. Method
 * names other than the two listed return Unit without any reply.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.common.data.BaseStockData
import org.json.JSONObject

class KRTPSmartboxModule: KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_CODE_TO_NAME -> { queryStockNameByStockCode(params, callback) }
            METHOD_CODE_TO_TYPE -> { queryStockTypeByStockCode(params, callback) }
        }
        return Unit
    }

    private fun queryStockNameByStockCode(params: String?, callback: KuiklyRenderCallback?) {
        queryStockNameOrTypeByStockCode(true, params, callback)
    }

    private fun queryStockTypeByStockCode(params: String?, callback: KuiklyRenderCallback?) {
        queryStockNameOrTypeByStockCode(false, params, callback)
    }

    /* isQueryName 是否是查询股票名称
    *  true - 查询代码获取股票名称
    *  false - 查询代码获取股票类型
    * */
    private fun queryStockNameOrTypeByStockCode(isQueryName: Boolean, params: String?, callback: KuiklyRenderCallback?) {
        // Each branch below invokes the callback exactly once, or not at all when callback is
        // null.
        val result = JSONObject()
        // A null params string, params without stockCode, or an empty stockCode all leave
        // stockCode null or empty, which produces success 0 with the parameter-error message.
        val stockCode = params?.toJSONObjectSafely()?.optString("stockCode")
        if (TextUtils.isEmpty(stockCode)) {
            result.put(KEY_SUCCESS, 0)
            result.put(KEY_MESSAGE, "参数错误")
            callback?.invoke(result)
            return
        }
        // Only the code is set here; once queryStockInfoInDB returns 0, the name or type is read
        // back from this same object.
        val stockData = BaseStockData("", stockCode, "")
        val nameCodeSmartboxService = MDMG.getComponent(ISmartBoxComponent::class.java)
        val queryCode = nameCodeSmartboxService.queryStockInfoInDB(stockData)
        // Any non-zero return is treated as not found, and the reply then carries no data key.
        if (queryCode == 0) {
            result.put(KEY_SUCCESS, 1)
            result.put(KEY_MESSAGE, "")
            result.put(KEY_DATA, if (isQueryName) stockData.mStockName else stockData.getStockType())
        } else {
            result.put(KEY_SUCCESS, 0)
            result.put(KEY_MESSAGE, "本地数据库查询不到${stockCode}对应的信息")
        }
        callback?.invoke(result)
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeSmartboxModule"

        /**
         * 通过股票代码查找股票名称
         * input：{"stockCode": "600519"}
         * output：{"success": 1, "message": "", "data", "贵州茅台"}
         */
        const val METHOD_CODE_TO_NAME = "stockNameByStockCode"

        /**
         * 通过股票代码查找股票类型
         * input：{"stockCode": "600519"}
         * output：{"success": 1, "message": "", "data", "CN"}
         */
        const val METHOD_CODE_TO_TYPE = "stockTypeByStockCode"

        /**
         * These are the keys of the reply object built in queryStockNameOrTypeByStockCode.
         */
        private const val KEY_SUCCESS = "success"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DATA = "data"
    }
}
