/*
 * Gson model for the daily-task list reply: return code, message, report info and the tasks under
 * "passive_tasks".
 */
package com.tencent.portfolio.stockdailytask.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StockDailyTaskJson {
    var retcode: String? = null
    var retmsg: String? = null
    var reportInfo: String? = null
    @SerializedName("passive_tasks")
    var passiveTasks: ArrayList<StockDailyTaskBean>? = null
}
