/*
 * Fetches passive-task data for a stock and makes sure the needed share codes exist before
 * reporting success. requestStockTaskInfo sends the request only for logged-in users. On success,
 * needShareCode finds beans with tid 51, 76 or 77 that lack a cached share code and requests each
 * one from ShareCodeManager. It calls onSuccess once all codes have arrived, or onFailed once on
 * the first failure. cancelRequest cancels the network request and drops the callback, so later
 * results are not delivered.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson

/**
 * desc 负责请求数据，以及分享码
 */
class StockTaskRequest {

    private var mCallback: StockRequestCallback? = null
    private var mTaskRequest: TPAsyncCommonRequest? = null

    /**
     *
     * @param stockData 股票数据
     * @param callback 回调
     */
    fun requestStockTaskInfo(stockData: BaseStockData, callback: StockRequestCallback?) {
        // The callback is stored before the login check, so a logged-out user gets neither
        // onSuccess nor onFailed.
        mCallback = callback
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn) {
            return
        }
        val url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_passive_tasks.fcgi?" + "action=home" + "&scene=0" + "&channel=1" + "&self_report=1" + "&share_new_task=2" + "&stock_code=" + stockData.mStockCode.toString(12)
        val struct = TPReqBaseStruct(url)
        // Each call replaces mTaskRequest with a new request object. Both outcomes clear it, so
        // cancelRequest has nothing to cancel once the request has completed.
        mTaskRequest = ActivityPassiveTask()
        mTaskRequest!!.sendRequest(struct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<StockDailyTaskJson> {
            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {
                mCallback?.onFailed()
                mTaskRequest = null
            }

            override fun commonRequestSuccess(data: StockDailyTaskJson, result: TPAsyncRequest.AsyncRequestStruct) {
                // Success is not reported here directly; needShareCode decides when onSuccess
                // fires.
                needShareCode(data)
                mTaskRequest = null
            }
        })
    }


    /**
     *
     * @param dailyTaskJson 任务数据
     * @return 需要取shareCode的Bean
     */
    fun getNeedShareCodeBean(dailyTaskJson: StockDailyTaskJson): List<StockDailyTaskBean>? {
        if (dailyTaskJson.passiveTasks == null || dailyTaskJson.passiveTasks!!.isEmpty()) {
            return null
        }
        val needShareCodeBeans: MutableList<StockDailyTaskBean> = ArrayList()
        // 手动遍历，先找到所有需要分享码的任务
        for (bean in dailyTaskJson.passiveTasks!!) {
            // A bean can match at most one of these tid checks, so it is added at most once. Beans
            // without an actId, or with a non-empty cached code, are skipped.
            if ("51" == bean.tid && bean.actId != null && TextUtils.isEmpty(ShareCodeManager.getShareCode(bean.tid!!, bean.actId))) {
                needShareCodeBeans.add(bean)
            }
            if ("76" == bean.tid && bean.actId != null && TextUtils.isEmpty(ShareCodeManager.getShareCode(bean.tid!!, bean.actId))) {
                needShareCodeBeans.add(bean)
            }
            if ("77" == bean.tid && bean.actId != null && TextUtils.isEmpty(ShareCodeManager.getShareCode(bean.tid!!, bean.actId))) {
                needShareCodeBeans.add(bean)
            }
        }
        // Returns null rather than an empty list when no bean needs a code.
        return if (needShareCodeBeans.isEmpty()) {
            null
        } else needShareCodeBeans
    }


    // 请求所需任务的分享码，全部取到后回调成功
    private fun needShareCode(dailyTaskJson: StockDailyTaskJson) {
        val beans = getNeedShareCodeBean(dailyTaskJson)
        val shareBeans: MutableList<StockDailyTaskBean>
        if (beans == null || beans.isEmpty()) {
            mCallback?.onSuccess(dailyTaskJson)
        } else {
            // shareBeans holds the pending beans, and each successful callback removes its own
            // bean. Example: with two beans pending, the first success leaves one, and the second
            // empties the list and triggers onSuccess.
            shareBeans = ArrayList(beans)
            // All callbacks share the failed flag, so after the first failure onFailed is not
            // repeated and later successes can no longer produce onSuccess.
            var failed = false
            for (bean in beans) {
                ShareCodeManager.reqShareCode(bean.tid!!, bean.actId, object : ShareCodeManager.ShareCodeCallback {
                    override fun onGetShareCode() {
                        if (!failed) {
                            shareBeans.remove(bean)
                            if (shareBeans.isEmpty()) {
                                mCallback?.onSuccess(dailyTaskJson)
                            }
                        }
                    }

                    override fun onGetShareCodeFailed() {
                        if (!failed) {
                            failed = true
                            mCallback?.onFailed()
                        }
                    }
                })
            }
        }
    }


    fun cancelRequest() {
        mTaskRequest?.cancelRequest()
        // Clearing mCallback also silences share-code callbacks still in flight, because they read
        // mCallback through a safe call.
        mCallback = null
    }

    interface StockRequestCallback {
        fun onSuccess(data: StockDailyTaskJson)
        fun onFailed()
    }
}
