/*
 * Sends native utility calls under MODULE_NAME, each with a JSON param: a synchronous single-line
 * text width measurement and a navigation from search to a stock detail page.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPUtilsModule : Module() {

    /**
     * 计算单行文本宽度，即不允许文字换行
     */
    fun calculateSingleLineWidth(text: String, fontSize: Float, weight: Float): Float {
        val param = JSONObject()
        param.put("text", text)
        param.put("fontSize", fontSize)
        param.put("weight", weight)
       // The call passes true as its last argument and converts the returned value through its
       // string form, so a reply of 42.5 yields 42.5f, while anything that doesn't parse as a
       // number, including null, throws NumberFormatException.
       return toNative(
            false,
            "calculateSingleLineWidth",
            param.toString(),
            null,
            true
        ).toString().toFloat()
    }

    /**
     * 从搜索页面跳转到股票详情页面
     */
    fun gotoStockDetailFromSearch(
        stockCode: String,
        stockType: String,
        stockName: String,
        taskID: String?
    ) {
        val params = JSONObject()
        params.put("stockCode", stockCode)
        params.put("stockType", stockType)
        params.put("stockName", stockName)
        if (taskID != null) {
            params.put("act_tid", taskID)
        }
        toNative(
            false,
            "gotoStockDetailFromSearch",
            params.toString(),
            null,
            false
        )

    }

    fun hideKeyBoard(){
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeUtilsModule"
    }


}
