/*
 * Runs the same rate-limited lock screen task fetch as the daily share task but shows nothing. Its
 * only effect is to write the logged-in user's open id under KEY_DT when the result contains no
 * task with tid "74". requestTask creates a LockScreenDailyTaskControl whose success leads into
 * parseLockScreenDailyShareTaskBean. On failure only the control is dropped and nothing is
 * written.
 */
package com.tencent.portfolio.dailytask.lockscreendailytask

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.portfolio.stockdailytask.TasksConfigManager
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson
import com.tencent.portfolio.utils.TPMmkvUtil

// 锁屏页解锁分享任务管理
class LockScreenUnlockShareTask {

    private var lockScreenDailyTaskControl: LockScreenDailyTaskControl? = null
    private var dataBean: StockDailyTaskBean? = null

    fun requestTask() {
        // 判断距离上次请求是否超过时间间隔
        if (TasksConfigManager.canRequestLockScreenTask()) {
            // Stamped before sending, so failed attempts also use up the interval.
            TasksConfigManager.updateLockScreenTaskRequestTime()
            lockScreenDailyTaskControl = LockScreenDailyTaskControl()
            lockScreenDailyTaskControl?.requestLockScreenTaskInfo(
                    object : LockScreenDailyTaskControl.LockScreenTaskRequestCallback {
                        override fun onSuccess(data: StockDailyTaskJson?) {
                            parseLockScreenDailyShareTaskBean(data)
                        }

                        override fun onFailed() {
                            lockScreenDailyTaskControl = null
                        }
                    }, "74")
        }
    }

    /**
     * dataBean is never reset here, so once a match is stored, later calls skip the write until
     * cancelRequest clears it.
     */
    fun parseLockScreenDailyShareTaskBean(data: StockDailyTaskJson?) {

        data?.passiveTasks?.apply {
            for (it in this) {
                // Only the first task with this tid is kept.
                if ("74" == it.tid) {
                    dataBean = it
                    break
                }
            }
        }

        // Also reached when data is null. An empty open id becomes null, so nothing is written and
        // any stored value is kept.
        if (dataBean == null) {
            // 没有对应任务时，把登录用户的openId写入本地缓存
            val infoComp = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
            val openId = if (!TextUtils.isEmpty(infoComp.openId)) {
                infoComp.openId
            } else {
                null
            }

            if (openId != null) {
                TPMmkvUtil.putString(KEY_DT, openId)
            }
        }
    }

    /**
     * Cancels only the request. An open id that has already been written stays in local storage.
     */
    fun cancelRequest() {
        lockScreenDailyTaskControl?.cancelRequest()

        lockScreenDailyTaskControl = null

        dataBean = null
    }

    companion object {
        /**
         * Storage key under which TPMmkvUtil holds the open id.
         */
        private const val KEY_DT = "unlock_advanced_lockscreen_stock"
    }

}
