/*
 * Gson model for the task config reply. TasksConfigManager keeps it only when retcode is "0",
 * indexes taskConfigBeans by tid, and derives the request interval from timeRange,
 * triggerThreshold and grayIds.
 */
package com.tencent.portfolio.stockdailytask.data

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase
import java.util.ArrayList

class StockTaskConfigJson : TPJSONModelBase() {
    var retcode: String? = null
    var retmsg: String? = null

    @SerializedName("passive_task_conf")
    var taskConfigBeans: ArrayList<StockTaskConfigBean>? = null

    /**
     * 值为：9:30,11:30;13:00,15:00  多个段用;分割
     */
    @SerializedName("time_range")
    var timeRange: String? = null

    /**
     * 多少秒才请求一次
     */
    @SerializedName("trigger_threshold")
    var triggerThreshold: String? = null

    /**
     * 灰度id
     */
    @SerializedName("gray_rate")
    var grayIds: String? = null
}
