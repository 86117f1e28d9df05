/*
 * Parses a passive-task response in the request's response-parse hook. The base parser builds the
 * object, and this class then adds the top-level report_info string. It keeps only passive tasks
 * with status "0" and a non-empty tid, and copies report_info onto each task it keeps.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson
import org.json.JSONException
import org.json.JSONObject

/**
 * 解析被动任务
 */
class ActivityPassiveTask : TPAsyncCommonRequest() {
    override fun inThreadParseResponseData(resultCode: Int, jsonData: String?): Any? {
        return parseTaskJson(resultCode, jsonData)
    }

    fun parseTaskJson(resultCode: Int, jsonData: String?): StockDailyTaskJson? {
        // Any base result that is not a StockDailyTaskJson, including null, makes the whole parse
        // return null.
        var jsonBean = super.inThreadParseResponseData(resultCode, jsonData) ?: return null
        if (jsonBean !is StockDailyTaskJson){
            return null
        }
        try {
            var obj = JSONObject(jsonData)
            // A body that JSONObject cannot read only loses report_info; the filtered object is
            // still returned.
            jsonBean.reportInfo = obj.optString("report_info")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        filterPassiveTasks(jsonBean)
        return jsonBean
    }

    /**
     * 被动任务需要过滤
     */
    fun filterPassiveTasks(jsonBean: StockDailyTaskJson) {
        if (jsonBean.passiveTasks == null) return
        val passiveTasks = ArrayList<StockDailyTaskBean>()
        jsonBean.passiveTasks!!.forEach {
            if ("0" == it.status && !TextUtils.isEmpty(it.tid)) {
                passiveTasks.add(it);
                it.reportInfo = jsonBean.reportInfo
            }
        }
        // The list is replaced even when nothing matches, leaving it empty rather than null.
        jsonBean.passiveTasks = passiveTasks
    }
}
