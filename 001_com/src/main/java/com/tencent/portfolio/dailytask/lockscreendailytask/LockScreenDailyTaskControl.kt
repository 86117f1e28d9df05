/*
 * Loads the lock screen passive task list from the operations domain and, before it reports
 * success, makes sure the requested task has a share code. requestLockScreenTaskInfo stores the
 * callback and sends the request through ActivityPassiveTask. On data, needShareCode uses
 * getNeedShareCodeBean to decide whether ShareCodeManager must be asked first. Success always
 * carries the whole json, whether it comes straight away or after the share code arrives. A null
 * response, a request error or a share code error goes to onFailed. cancelRequest acts only on
 * taskRequest.
 */
package com.tencent.portfolio.dailytask.lockscreendailytask

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdailytask.ActivityPassiveTask
import com.tencent.portfolio.stockdailytask.ShareCodeManager
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson

// 锁屏任务获取
class LockScreenDailyTaskControl {
    private var taskRequest: TPAsyncCommonRequest? = null
    private var callback: LockScreenTaskRequestCallback? = null
    /**
     * 首次&&轮询访问接口
     * @param callback  访问结果回调
     * @param taskId  任务id
     */
    fun requestLockScreenTaskInfo(callback: LockScreenTaskRequestCallback?, taskId: String) {
        // Stored before the login check because needShareCode reports through this field rather
        // than through the parameter.
        this.callback = callback
        // When not logged in, the method returns without calling onSuccess or onFailed.
        if (!((MDMG.getComponent(LoginComponent::class.java) as LoginComponent)).isLoggedIn) {
            return
        }
        // 2-锁屏 1 android
        val url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_passive_tasks.fcgi?action=home&scene=2&channel=1"
        val pmBaseStruct = TPReqBaseStruct(url)
        taskRequest = ActivityPassiveTask()
        taskRequest?.sendRequest(pmBaseStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<StockDailyTaskJson?> {
            override fun commonRequestSuccess(data: StockDailyTaskJson?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // 数据请求成功，判断是否需要分享码
                if (data != null) {
                    needShareCode(data, taskId)
                }  else {
                    // A successful response with no body is reported as a failure.
                    callback?.onFailed()
                }
                // Cleared after dispatch, so a later cancelRequest has nothing left to cancel.
                taskRequest = null
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                callback?.onFailed()
                taskRequest = null
            }
        })
    }

    /**
     * Returns a bean only when a share code still has to be fetched. For example, with taskId
     * "74", a task with tid "74" and a non-null actId is returned if ShareCodeManager holds no
     * code for it, and null is returned if a non-empty code is already stored.
     */
    fun getNeedShareCodeBean(dailyTaskJson: StockDailyTaskJson,taskId: String): StockDailyTaskBean? {
        val passiveTasks = dailyTaskJson.passiveTasks ?: return null
        if (passiveTasks.isEmpty()) return null
        var tasksIt: StockDailyTaskBean? = null
        // 首先锁屏的taskId是明确的
        for (it in passiveTasks) {
            if (taskId == it.tid && it.actId != null) {
                tasksIt = it
                break
            }
        }
        // 尝试在本地获取一下分享码，避免重复请求
        if (tasksIt != null) {
            // The !! on tid holds because the loop matched tid against the non-null taskId.
            if (!TextUtils.isEmpty(ShareCodeManager.getShareCode(tasksIt!!.tid!!, tasksIt!!.actId))) {
                tasksIt = null
            }
        }
        return tasksIt
    }

    private fun needShareCode(dailyTaskJson: StockDailyTaskJson, taskId: String) {
        val bean = getNeedShareCodeBean(dailyTaskJson, taskId)
        if (bean != null) {
            // 锁屏页数据请求成功，请求分享码
            ShareCodeManager.reqShareCode(bean.tid!!, bean.actId, object : ShareCodeManager.ShareCodeCallback {
                override fun onGetShareCode() {
                    // 获取分享码成功，回调任务数据
                    callback?.onSuccess(dailyTaskJson)
                }

                override fun onGetShareCodeFailed() {
                    // 获取分享码失败
                    callback?.onFailed()
                }
            })
        } else {
            // 没有分享任务
            callback?.onSuccess(dailyTaskJson)
        }
    }

    fun cancelRequest() {

        taskRequest?.cancelRequest()

        taskRequest = null

    }

    interface LockScreenTaskRequestCallback {
        fun onSuccess(data: StockDailyTaskJson?)

        fun onFailed()
    }

}
