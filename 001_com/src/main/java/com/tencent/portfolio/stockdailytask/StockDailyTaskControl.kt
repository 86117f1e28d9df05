/*
 * Drives the daily task for the stock page. When a stock is selected and a request is allowed, it
 * fetches task info and builds a task from the response. It then forwards lifecycle, bottom-button
 * clicks and share events to that task. currentTask and taskRequest hold the current task and any
 * pending request, and cancelTask clears both. If a page load arrives for the selected stock while
 * no task exists, the request is tried again.
 */
package com.tencent.portfolio.stockdailytask

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType
import com.tencent.portfolio.stockdailytask.utils.ShareType

//每日任务模块   负责任务的各个阶段具体实现   不同之间的差异
class StockDailyTaskControl(private val mStockPage: IStockPageHandle) : IStockPageCallback {
    /**
     * Stays null until a request succeeds and doResponse builds a task; until then every forwarded
     * call does nothing.
     */
    var currentTask: BaseStockTask? = null
    var curStockData: BaseStockData? = null
    var taskRequest: StockTaskRequest? = null
    var reportInfo: String? = null

    fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
        currentTask?.onShareWeixin(stockData,type)
    }

    //下部区域点击事件
    fun onBottomBtnClick(type: BottomBtnType): BottomClickResult? {
        return currentTask?.onBottomBtnClick(type)
    }

    fun onStockSelect(stockData: BaseStockData?) {
        curStockData = stockData
        // curStockData is stored even when no request is made, so a later onPageLoad for the same
        // stock can retry.
        if (StockTaskReqUtils.isCanRequest(mStockPage, stockData)) {
            requestStockTaskInfo(stockData)
        }
        QLog.d("StockTask", this.javaClass.simpleName + "  onStockSelect:" + (if (stockData == null) "" else stockData.mStockName))
    }

    override fun onPageLoad(visible: Boolean, stockData: BaseStockData?) {
        if (visible) {
            // Retries only for a visible page, with no task yet, when the loaded stock equals the
            // selected one.
            if (currentTask == null && curStockData != null && curStockData!!.equals(stockData)) {
                onStockSelect(stockData)
            }
        }
    }

    fun onStart() {
        currentTask?.onStart()
    }

    fun onStop() {
        currentTask?.onStop()
    }

    override fun onDestroy() {
        cancelTask()
        currentTask?.onDestroy()
    }

    fun cancelTask() {
        if (taskRequest != null) {
            taskRequest!!.cancelRequest()
            taskRequest = null
        }
        if (currentTask != null) {
            currentTask!!.cancel()
            currentTask = null
        }
    }

    private fun requestStockTaskInfo(stockData: BaseStockData?) {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // 不能为未登陆用户提供功能
        if (!loginComponent.isLoggedIn()) {
            return
        }
        TasksConfigManager.updateStockTaskRequestTime()
        taskRequest = StockTaskRequest()
        taskRequest!!.requestStockTaskInfo(stockData!!, object : StockTaskRequest.StockRequestCallback {
            override fun onSuccess(data: StockDailyTaskJson) {
                // No task is made when the stock already has more bubbles or the tab A/B test is
                // on (the new-style stock page).
                if (data != null && !StockTaskReqUtils.hasMoreBubble(stockData)
                        && !AbtInfoCallCenter.getInstance().isNewStyle()) {
                    currentTask = StockTaskReqUtils.doResponse(mStockPage, data)
                    currentTask?.apply {
                        currentTask!!.curStockData = stockData
                        // Only share-type tasks push their bean into the page UI.
                        if (this is BaseShareStockTask) {
                            mStockPage.setTaskInfo2UI(this.dataBean)
                        }
                    }
                    // reportInfo is kept and reported even when doResponse returns no task.
                    reportInfo = data.reportInfo
                    mStockPage.reportStrategy(reportInfo)
                }
                // Cleared on both success and failure, so cancelTask does not cancel a request
                // that has already completed.
                taskRequest = null
            }
            override fun onFailed() {
                taskRequest = null
            }
        })
    }
}
