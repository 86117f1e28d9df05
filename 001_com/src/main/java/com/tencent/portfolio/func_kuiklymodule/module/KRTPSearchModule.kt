/*
 * Bridges Kuikly pages to the SearchFunctionManager singleton for function search. The list and
 * history reads serialize the manager's lists with Gson and hand them back through the callback as
 * {"data": jsonString}. The whitelist check instead returns its Boolean straight from call.
 * updateFuncHistoryData parses one function item from params and adds it to the manager's history.
 * Any other method name returns Unit without reaching the base module.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.google.gson.Gson
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

class KRTPSearchModule : KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when(method) {
            METHOD_GET_SEARCH_FUNC_LIST -> { getSearchFuncList(callback) }
            METHOD_GET_FUNC_HISTORY_DATA -> { getFuncHistoryData(callback) }
            // This is the only method whose result is returned directly; the others return Unit
            // and answer, if at all, via the callback.
            METHOD_IS_IN_SEARCH_FUNC_WHITE_LIST -> { return isInSearchFuncWhiteList() }
            METHOD_UPDATE_FUNC_HISTORY_DATA -> { updateFuncHistoryData(params) }
        }
        return  Unit
    }

    private fun isInSearchFuncWhiteList(): Boolean {
        return com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager.getInstance().hasAllFuncList()
    }

    private fun getFuncHistoryData(callback: KuiklyRenderCallback?) {
        val gson = Gson()
        val historyList = com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager.getInstance().historyList
        val result = gson.toJson(historyList)
        // Nothing is delivered when callback is null, and the list is passed as a JSON string
        // rather than as a nested object.
        callback?.invoke(
            mapOf("data" to result)
        )
    }

    private fun getSearchFuncList(callback: KuiklyRenderCallback?) {
        val gson = Gson()
        val allFuncList = com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager.getInstance().allFuncList
        val result = gson.toJson(allFuncList)
        callback?.invoke(
            mapOf("data" to result)
        )
    }

    private fun updateFuncHistoryData(params: String?) {
        // Only an empty, non-null string returns early here; a null params continues to parsing.
        if (params?.isEmpty() == true) return
        val dictionary = params.toJSONObjectSafely()
        // optString turns a nested object into its JSON text, so "funcBean" may arrive as either
        // an object or a string, and it is parsed again below.
        val data = dictionary.optString("funcBean")
        val funcBean = com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData.parsonData(data.toJSONObjectSafely())
        com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager.getInstance().addHistory(funcBean)
    }


    companion object {
        const val MODULE_NAME = "KuiklyBridgeSearchModule"

        // 获取搜索功能页的数据
        const val METHOD_GET_SEARCH_FUNC_LIST = "getSearchFuncList"
        // 获取功能搜索历史
        const val METHOD_GET_FUNC_HISTORY_DATA = "getFuncHistoryData"
        // 是否在搜索功能白名单内
        const val METHOD_IS_IN_SEARCH_FUNC_WHITE_LIST = "isInSearchFuncWhiteList"
        // 更新功能搜索历史
        const val METHOD_UPDATE_FUNC_HISTORY_DATA = "updateFuncHistoryData"

    }
}
