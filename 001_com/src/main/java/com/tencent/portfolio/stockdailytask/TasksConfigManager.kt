/*
 * Holds the daily-task configuration fetched from the server and decides whether stock tasks and
 * lock-screen tasks may be requested now. requestStockTaskInfo sends the config request, and on
 * success parseResponse stores the reply in stockTaskConfigJson and indexes its entries by tid for
 * getTaskConfig. threshHold turns that config into a request interval in seconds.
 * canRequestStockTask and canRequestLockScreenTask compare that interval with their own
 * last-request timestamps, which change only through the matching update method.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.TPRomUtils
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdailytask.data.StockTaskConfigBean
import com.tencent.portfolio.stockdailytask.data.StockTaskConfigJson
import com.tencent.portfolio.utils.GrayUtils
import com.tencent.portfolio.utils.TimeUtils
import java.util.Date
import java.util.HashMap
import kotlin.jvm.JvmStatic

object TasksConfigManager {
    /**
     * Keyed by tid and rebuilt on each reply whose retcode is "0"; a later entry with the same tid
     * replaces an earlier one.
     */
    val taskHashMap: HashMap<String?, StockTaskConfigBean> = HashMap()
    var stockTaskConfigJson: StockTaskConfigJson? = null
    /**
     * Seconds since the epoch of the last updateStockTaskRequestTime call; 0 means none yet, so
     * the next check passes at once.
     */
    var stockTaskRequestTime: Long = 0
    var lockScreenTaskRequestTime: Long = 0
    /**
     * Once true, requestStockTaskInfo sends nothing more for the life of this object.
     */
    var success: Boolean = false
    /**
     * When set, threshHold checks time ranges against this date instead of the current time.
     */
    var curDate: Date? = null
    var taskConfigRequest: TPAsyncCommonRequest? = null

    val defaultDate: Date
        get() = curDate ?: Date()

    @JvmStatic
    fun getTaskConfig(tid: String): StockTaskConfigBean? {
        // Returns null until a reply with retcode "0" has been parsed, or when that reply has no
        // entry for tid.
        return taskHashMap[tid]
    }

    /**
     * 请求间隔（秒）；Integer.MAX_VALUE 表示不请求，-1 表示不限制间隔
     */
    val threshHold: Int
        get() {
            var stockTaskConfigBean: StockTaskConfigJson? =
                this.stockTaskConfigJson
            // Without a server config, a fallback with these two ranges and a 60-second interval
            // is used.
            if (stockTaskConfigBean == null) {
                stockTaskConfigBean = StockTaskConfigJson()
                stockTaskConfigBean.timeRange = "9:30,10:00;13:00,13:30"
                stockTaskConfigBean.triggerThreshold = "60"
            }
            // When grayIds is set and GrayUtils.isGray returns false, the result is
            // Integer.MAX_VALUE, so nothing is requested.
            if (TextUtils.isEmpty(stockTaskConfigBean.grayIds) || GrayUtils.isGray(
                    stockTaskConfigBean.grayIds!!
                )
            ) {
                // An empty timeRange, or isOutsideTimeRanges returning true, selects the
                // configured interval; otherwise the result is Integer.MAX_VALUE.
                if (TextUtils.isEmpty(stockTaskConfigBean.timeRange) || TimeUtils.isOutsideTimeRanges(
                        stockTaskConfigBean.timeRange, defaultDate
                    )
                ) {
                    if (!TextUtils.isEmpty(stockTaskConfigBean.triggerThreshold)) {
                        try {
                            return Integer.parseInt(stockTaskConfigBean.triggerThreshold)
                        } catch (e: NumberFormatException) {
                        }

                    }
                    // Reached when triggerThreshold is empty or not an integer, such as "1m", so
                    // no interval is enforced.
                    return -1
                }
                return Integer.MAX_VALUE
            }
            return Integer.MAX_VALUE
        }

    fun canRequestStockTask(): Boolean {
        if (TPRomUtils.checkIsYingyongbaoRom()) {
            return false
        }
        val threshHold: Long = threshHold.toLong()
        val currentTimeMillis: Long = System.currentTimeMillis() / 1000
        // 2147483647 equals Integer.MAX_VALUE, the no-request result. With an interval of 60 and a
        // last request at 1000 s, a check at 1060 fails and one at 1061 passes; with -1, any
        // non-negative gap passes.
        return threshHold != 2147483647L && (this.stockTaskRequestTime == 0L || currentTimeMillis - this.stockTaskRequestTime > threshHold)
    }

    fun updateStockTaskRequestTime() {
        this.stockTaskRequestTime = System.currentTimeMillis() / 1000
    }

    /**
     * Same rule as canRequestStockTask, without the ROM check and with its own timestamp, so the
     * two intervals run independently.
     */
    fun canRequestLockScreenTask(): Boolean {
        val threshHold: Long = threshHold.toLong()
        val currentTimeMillis: Long = System.currentTimeMillis() / 1000
        return threshHold != 2147483647L && (this.lockScreenTaskRequestTime == 0L || currentTimeMillis - this.lockScreenTaskRequestTime > threshHold)
    }

    fun updateLockScreenTaskRequestTime() {
        this.lockScreenTaskRequestTime = System.currentTimeMillis() / 1000
    }

    fun parseResponse(data: StockTaskConfigJson?) {
        if (data != null) {
            // A null reply or any other retcode keeps the previous config and map.
            if ("0" == data.retcode) {
                this.stockTaskConfigJson = data
                // Cleared before refilling, so tids absent from the new reply no longer resolve.
                this.taskHashMap.clear()
                if (this.stockTaskConfigJson!!.taskConfigBeans != null) {
                    val it: Iterator<StockTaskConfigBean> =
                        this.stockTaskConfigJson!!.taskConfigBeans!!.iterator()
                    while (it.hasNext()) {
                        val stockTaskConfigBean: StockTaskConfigBean = it.next()
                        this.taskHashMap[stockTaskConfigBean.tid] = stockTaskConfigBean
                    }
                }
            }
        }
    }

    fun requestStockTaskInfo() {
        if (this.success) {
            return
        }
        val reqBaseStruct = TPReqBaseStruct(
            DomainManager.INSTANCE.httpYunyingDomain + "/cgi-bin/activity_passive_tasks.fcgi?action=conf&channel=1"
        )
        this.taskConfigRequest = TPAsyncCommonRequest()
        this.taskConfigRequest!!.sendRequest(
            reqBaseStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<StockTaskConfigJson> {
                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // Success stays false here, so the next call sends a fresh request.
                    taskConfigRequest = null
                }

                override fun commonRequestSuccess(
                    parseResult: StockTaskConfigJson?, request: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // Set before parsing, so a reply with a non-"0" retcode also stops further
                    // requests.
                    success = true
                    parseResponse(parseResult)
                    taskConfigRequest = null
                }
            })
    }
}
