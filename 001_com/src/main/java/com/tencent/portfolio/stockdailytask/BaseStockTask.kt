/*
 * Base class for a daily stock task bound to a page handle, a task bean and a task config.
 * Completion runs as two chained requests: complete fetches a task ticket, and requestTaskComplete
 * then sends the done call whether the ticket call succeeded or failed. The reply goes to
 * onAwardSuccess or onAwardFailed. One request field holds whichever call is in flight, so cancel
 * or a new complete cancels it, and each callback clears it.
 */
package com.tencent.portfolio.stockdailytask

import android.app.Activity
import android.text.TextUtils
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.AwardCompleteJson
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.data.TaskTicketJson
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.TaskStatus

abstract class BaseStockTask(
    protected var stockPage: IStockPageHandle, open var dataBean: StockDailyTaskBean,
    protected var taskconfig: TaskConfig
) : AbstractStockPageCallback() {
    /**
     * Filled from the ticket reply. If the ticket call fails or returns no data, it keeps its
     * previous value (null at first) and is put into the done URL as is.
     */
    var taskTicket: String? = null
    /**
     * Only the latest request is tracked; each new send overwrites this reference.
     */
    protected var request: TPAsyncCommonRequest? = null
    var taskBubble: DailyShareBubble? = null
    /**
     * complete moves this to COMPLETING; no code in this class sets any other state.
     */
    var taskStatus = TaskStatus.INIT
    var curStockData: BaseStockData? = null

    /**
     * 分享到微信回调
     */
    open fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
        QLog.d("StockTask",
            "${javaClass.simpleName}  onShareWeixin:${if (stockData == null) "" else stockData.mStockName} type:$type")
        cancelBubble()
    }

    /**
     * Clearing bubbleTip also stops BaseShareStockTask.showBubble from showing the bubble again,
     * since it requires non-empty text.
     */
    protected open fun cancelBubble() {
        dataBean.bubbleTip = ""
        taskBubble?.stop()
    }

    open fun cancel() {
        request?.cancelRequest()
        cancelBubble()
        QLog.d("StockTask", "${javaClass.simpleName}  cancel:${dataBean.tid}")
    }

    open fun complete(bean: StockDailyTaskBean) {
        QLog.d("StockTask", "${javaClass.simpleName}  complete:${this.dataBean.tid}")
        taskStatus = TaskStatus.COMPLETING
        // Any earlier call is cancelled before the ticket request replaces the reference.
        request?.cancelRequest()
        requestTaskTicket(bean)
    }

    open fun requestTaskComplete(bean: StockDailyTaskBean) {
        val url =
            DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskdone&channel=1&actid=${bean.actId}&id=${bean.id}&tid=${bean.tid}&task_ticket=$taskTicket"
        val req = TPReqLoginStruct(url)
        request = TPAsyncCommonRequest()
        request!!.sendRequest(req,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AwardCompleteJson> {
                override fun commonRequestSuccess(
                    data: AwardCompleteJson?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // A retcode of "0" with first other than "1" calls neither hook. A null body
                    // or any other retcode goes to onAwardFailed.
                    if (data != null && "0" == data.retcode) {
                        if ("1" == data.first) {
                            onAwardSuccess(bean, data)
                        }
                    } else {
                        onAwardFailed(data, bean)
                    }
                    request = null
                    QLog.d("StockTask", "${this@BaseStockTask.javaClass.simpleName}  commonRequestSuccess:$data")
                }

                override fun commonRequestFail(
                    connectionError: Int, requestError: Int, msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // A network failure reaches neither award hook; it is only logged.
                    request = null
                    QLog.d("StockTask",
                        "${this@BaseStockTask.javaClass.simpleName}  commonRequestFail:${this@BaseStockTask.dataBean.tid}")
                }
            })
    }

    protected open fun onAwardSuccess(bean: StockDailyTaskBean, data: AwardCompleteJson?) {
        QLog.d("StockTask", "${javaClass.simpleName}  onAwardSuccess:${this.dataBean.tid}")
    }

    protected open fun onAwardFailed(data: AwardCompleteJson?, bean: StockDailyTaskBean) {
        QLog.d("StockTask", "${javaClass.simpleName}  onAwardFailed:${this.dataBean.tid}")
        // A toast shows only when the page handle is also an Activity and the server sent a
        // non-empty message.
        if (data != null && stockPage is Activity) {
            if ("0" != data.retcode && !TextUtils.isEmpty(data.retmsg)) {
                DesignSpecificationToast.INSTANCE.showToast(stockPage as Activity, data.retmsg)
            }
        }
    }

    fun requestTaskTicket(bean: StockDailyTaskBean) {
        val url =
            DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskticket&channel=1&actid=${bean.actId}"
        val req = TPReqLoginStruct(url)
        request = TPAsyncCommonRequest()
        request!!.sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TaskTicketJson> {
            override fun commonRequestSuccess(
                data: TaskTicketJson?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                request = null
                data?.let {
                    taskTicket = data.task_ticket
                }
                // The done call goes out even if no ticket came back; the failure branch below
                // does the same.
                requestTaskComplete(bean)
            }

            override fun commonRequestFail(
                connectionError: Int, requestError: Int, msgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                request = null
                requestTaskComplete(bean)
            }
        })
    }
}
