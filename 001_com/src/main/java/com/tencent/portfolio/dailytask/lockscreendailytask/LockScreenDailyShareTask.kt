/*
 * Fetches the lock screen passive task list no more often than TasksConfigManager allows, keeps
 * the task whose tid is "74", and passes its bubble text to the callback. requestTask creates a
 * LockScreenDailyTaskControl. On success, parseLockScreenDailyShareTaskBean stores the bean and
 * bubblePrepared turns it into CommonPopParams, using the task config from DailyTaskManager.
 * cancelRequest drops both the control and the bean.
 */
package com.tencent.portfolio.dailytask.lockscreendailytask

import android.text.TextUtils
import com.tencent.portfolio.awardtask.DailyTaskManager
import com.tencent.portfolio.awardtask.utils.CommonPopParams
import com.tencent.portfolio.stockdailytask.TasksConfigManager
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson

// 锁屏页每日分享任务管理
class LockScreenDailyShareTask(val callback: ILockScreenDailyShareCallBack?) {

    interface ILockScreenDailyShareCallBack {
        fun showBubble(params: CommonPopParams, bean: StockDailyTaskBean)
    }

    private var lockScreenDailyTaskControl: LockScreenDailyTaskControl? = null
    private var dataBean: StockDailyTaskBean? = null

    fun requestTask() {
        if (TasksConfigManager.canRequestLockScreenTask()) {
            // The time is recorded before the request is sent, so a request that fails still
            // counts toward the interval.
            TasksConfigManager.updateLockScreenTaskRequestTime()
            lockScreenDailyTaskControl = LockScreenDailyTaskControl()
            lockScreenDailyTaskControl?.requestLockScreenTaskInfo(
                    object : LockScreenDailyTaskControl.LockScreenTaskRequestCallback {
                        override fun onSuccess(data: StockDailyTaskJson?) {
                            parseLockScreenDailyShareTaskBean(data)
                            // 成功后显示气泡
                            bubblePrepared()
                        }

                        override fun onFailed() {
                            lockScreenDailyTaskControl = null
                        }
                    }, "74")
        }
    }

    /**
     * When data is null or has no matching task, dataBean keeps whatever value it already had.
     */
    fun parseLockScreenDailyShareTaskBean(data: StockDailyTaskJson?) {
        data?.passiveTasks?.forEach {
            if ("74" == it.tid) {
                dataBean = it
                // Inside the inline forEach this return leaves the whole method, so the first
                // matching task wins.
                return
            }
        }
    }

    fun cancelRequest() {
        lockScreenDailyTaskControl?.cancelRequest()
        lockScreenDailyTaskControl = null
        dataBean = null
    }

    private fun bubblePrepared() {
        // isEmpty is true for a null bean as well as for a null or empty tip, so the !! below runs
        // only with a bean present.
        if (TextUtils.isEmpty(dataBean?.bubbleTip)) {
            return
        }
        val taskConfig = DailyTaskManager.getInstance().getTaskConfig("74")
        val commonPopParams = CommonPopParams()
        commonPopParams.text = dataBean!!.bubbleTip
        commonPopParams.taskConfig = taskConfig

        callback?.showBubble(commonPopParams, dataBean!!)
    }

}
