/*
 * Sends share task tracking through two channels. The first is analytics events through the boss
 * report component, keyed by report_info and an underscore-joined tid/bubbleTag string. The second
 * is a server call to the task domain that records an exposure (0) or a click (1) against a task
 * tid and stock code. The icon and direct-share helpers build their lists and delegate to
 * reportStockShare. requestReport runs only for logged-in users and for task beans marked
 * showReport "1".
 */
package com.tencent.portfolio.stockdailytask.utils

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdailytask.StockDailyTaskControl
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.utils.Kotlin2bUtils

//分享任务埋点上报
object StockReportUtils {

    /**
     * Returns "" when the stock data or its code is null, or when the converted text is empty.
     */
    fun getStockCodeFromObject(mDataStock: BaseStockData?): String {
        val stockCodeObject = mDataStock?.mStockCode
        if (stockCodeObject != null) {
            val stockCode = stockCodeObject.toString(12)
            if (!TextUtils.isEmpty(stockCode)) return stockCode
        }
        return ""
    }

    //============动效上报和打开曝光埋点 start=============
    /**
     * 分享动效点击上报
     */
    fun reportShareIconClick(stockTaskDataBean: StockDailyTaskBean?, mStockCode: String) {
        // With a null bean the list stays empty and yy_public_str1 is sent as "".
        val list: ArrayList<String?> = ArrayList()
        stockTaskDataBean?.let {
            list.add(stockTaskDataBean.tid)
            list.add(stockTaskDataBean.bubbleTag)
        }
        reportStockShare(
            "act.geguye.share_icon_animation_click",
            "report_info",
            stockTaskDataBean?.reportInfo,
            "yy_public_str1",
            list
        )
        // The analytics event is sent for every click, but the server click report is sent only in
        // animated icon mode.
        if (stockTaskDataBean != null && "1" == stockTaskDataBean.shareIconShow) {
            requestReport(stockTaskDataBean, "1", mStockCode)
        }
    }

    /**
     * 分享动效曝光上报
     */
    fun reportShareIconExplore(stockTaskDataBean: StockDailyTaskBean?, mStockCode: String) {
        val list: ArrayList<String?> = ArrayList()
        stockTaskDataBean?.let {
            list.add(stockTaskDataBean.tid)
            list.add(stockTaskDataBean.bubbleTag)
        }
        reportStockShare(
            "act.geguye.share_icon_animation_show",
            "report_info",
            stockTaskDataBean?.reportInfo,
            "yy_public_str1",
            list
        )
    }

    /**
     * 净值页任务曝光上报
     */
    fun reportTaskExplore(stockTaskDataBean: StockDailyTaskBean?, mStockCode: String?) {
        // Sends the server exposure report (event_type 0). A null bean or a null stock code sends
        // nothing.
        if (stockTaskDataBean == null || mStockCode == null) return
        requestReport(stockTaskDataBean, "0", mStockCode)
    }

    /**
     * 发送净值页分享icon上报（event_type：0曝光，1点击）
     */
    fun requestReport(
        stockTaskDataBean: StockDailyTaskBean,
        isClick: String,
        mStockCode: String
    ) {
        val component = MDMG.getComponent(LoginComponent::class.java)
        // Each check returns silently: not logged in, blank tid, blank stock code, or a showReport
        // other than "1" all skip the request.
        if (!component.isLoggedIn()) return
        if (stockTaskDataBean.tid.isNullOrBlank() || mStockCode.isBlank()
            || "1" != stockTaskDataBean.showReport) return
        //开始请求上报
        val reportUrl = DomainManager.INSTANCE.getTaskDomain() +
                "/cgi-bin/activity_passive_tasks.fcgi?channel=1" +
                "&action=report" +
                "&event_type=" + isClick +
                "&tid=" + stockTaskDataBean.tid +
                "&extra=" + mStockCode
        // For a click on task T1, the query ends with event_type=1&tid=T1&extra= followed by the
        // stock code.
        val newStruct = TPReqBaseStruct(reportUrl)
        // The report is fire and forget: both callbacks do nothing, so a failed report is neither
        // retried nor surfaced.
        TPAsyncCommonRequest().sendRequest(
            newStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
                override fun commonRequestSuccess(
                    data: Any?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    Kotlin2bUtils.emptyFun()
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    Kotlin2bUtils.emptyFun()
                }
            })
    }
    //============动效上报和打开曝光埋点 end=============

    /**
     * 埋点上报
     */
    fun reportStockShare(
        eventId: String,
        key1: String,
        info1: String?,
        key2: String,
        charList: List<String?>
    ) {
        // Joins the list with "_", writing null entries as empty text and dropping the trailing
        // separator. ["T1", null] gives "T1_", ["T1", "tag"] gives "T1_tag", and an empty list
        // gives "".
        val sb = StringBuilder()
        for (s in charList) {
            if (s == null) {
                sb.append("")
            } else {
                sb.append(s)
            }
            sb.append("_")
        }
        if (!sb.isEmpty()) sb.deleteCharAt(sb.lastIndex)
        val keysMap: HashMap<String, String?> = HashMap()
        // If key1 equals key2, the joined string overwrites info1.
        keysMap[key1] = info1
        keysMap[key2] = sb.toString()
        MDMG.getBossReportComponent().reportEvent(eventId, keysMap)
    }
    fun reportStockShare(
        eventId: String,
        keysMap: Map<String, String?>?,
        key: String,
        charList: List<String?>
    ) {
        val sb = StringBuilder()
        for (s in charList) {
            if (s == null) {
                sb.append("")
            } else {
                sb.append(s)
            }
            sb.append("_")
        }
        if (!sb.isEmpty()) sb.deleteCharAt(sb.lastIndex)
        // Entries from keysMap are copied first, so key replaces any entry there with the same
        // name. A null keysMap yields a map holding only key.
        val map = HashMap<String, String?>()
        keysMap?.let {
            map.putAll(it)
        }
        map.put(key, sb.toString())
        MDMG.getBossReportComponent().reportEvent(eventId, map)
    }

    /**
     * 直接点击分享（启动净值页直接打开分享面板）打开曝光
     */
    fun reportStockDirectWxExp(stockTaskDataBean: StockDailyTaskBean) {
        val list: ArrayList<String?> = ArrayList()
        list.add(stockTaskDataBean.tid)
        // Writes "" back into the caller's bean, so bubbleTag stays non-null after this call. The
        // joined string would be the same either way.
        if (stockTaskDataBean.bubbleTag == null) {
            stockTaskDataBean.bubbleTag = ""
        }
        list.add(stockTaskDataBean.bubbleTag)
        reportStockShare(
            "act.zxTask.quickShareWx_show",
            "report_info",
            stockTaskDataBean.reportInfo,
            "yy_public_str1",
            list
        )
    }

    /**
     * 直接点击分享（启动净值页直接打开分享面板）点击上报
     */
    fun reportStockDirectWxClick(stockDailyTaskControl: StockDailyTaskControl) {
        //当前生效的任务tid
        val list: ArrayList<String?> = ArrayList()
        // Reads the control's current task. Without one, the list is empty, yet the event is still
        // sent, using the control's own reportInfo rather than the bean's.
        val baseTask = stockDailyTaskControl.currentTask
        val stockTaskDataBean = baseTask?.dataBean
        if (stockTaskDataBean != null) {
            list.add(stockTaskDataBean.tid)
            if (stockTaskDataBean.bubbleTag == null) {
                stockTaskDataBean.bubbleTag = ""
            }
            list.add(stockTaskDataBean.bubbleTag)
        }

        reportStockShare(
            "act.zxTask.quickShareWx_click",
            "report_info",
            stockDailyTaskControl.reportInfo,
            "yy_public_str1",
            list
        )
    }
}
