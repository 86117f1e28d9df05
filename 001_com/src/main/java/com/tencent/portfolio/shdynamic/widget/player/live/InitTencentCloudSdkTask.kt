/*
 * Runs the TXLiveBase license setup on a background task and reports the end of each run through
 * OnSdkInitCompleteListener. initSdk answers at once when mIsInited is set. Otherwise, the caller
 * that wins the compareAndSet on mIsInitTaskRun starts the task, and callers arriving while it
 * runs are queued under the class lock. onCompletion first notifies the starter and drains the
 * queue. It then records whether a license was applied, clears the running flag and drains again.
 * setLicense clears mIsInited when the key or URL changes, so the next initSdk applies the new
 * pair.
 */
package com.tencent.portfolio.shdynamic.widget.player.live

import android.text.TextUtils
import com.tencent.foundation.JarEnv
import com.tencent.foundation.thread.TPBackgroundTask
import com.tencent.foundation.thread.TPThreadService
import com.tencent.rtmp.TXLiveBase
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

object InitTencentCloudSdkTask {
    /**
     * Guarded by the class lock; addListener fills it and fireCompleteListner empties it.
     */
    private val listeners: MutableList<OnSdkInitCompleteListener> = mutableListOf()
    private val mIsInitTaskRun = AtomicBoolean(false)

    // SDK是否初始化过
    private var mIsInited = false

    /**
     * Written by setLicense on the caller's thread and read later by doWork on the background
     * thread.
     */
    private var licenseKey: String? = null
    private var licenseUrl: String? = null
    fun setLicense(licenseKey: String?, licenseUrl: String?) {
        // A null for either argument leaves the stored pair and mIsInited untouched.
        if (licenseKey == null || licenseUrl == null) return
        if (!TextUtils.equals(licenseKey, this.licenseKey) || !TextUtils.equals(
                licenseUrl,
                this.licenseUrl
            )
        ) {
            this.licenseKey = licenseKey
            this.licenseUrl = licenseUrl
            // license发生变化，说明此时SDK没有初始化过，将标记重置一下
            mIsInited = false
        }
    }

    /**
     * Queues the listener while the init task still runs; if it has finished meanwhile, starts
     * over through initSdk, as InitTencentVideoSdkTask.addPendingListener does.
     */
    private fun addListener(listener: OnSdkInitCompleteListener) {
        synchronized(InitTencentCloudSdkTask::class.java) {
            if (mIsInitTaskRun.get()) {
                listeners.add(listener)
                return
            }
        }
        initSdk(listener)
    }

    /**
     * Copies and clears the queue inside the lock, but calls listeners outside it, so a listener
     * that calls initSdk cannot deadlock on the lock. Each queued listener is called once.
     */
    private fun fireCompleteListner() {
        var arrayList: ArrayList<OnSdkInitCompleteListener>
        synchronized(InitTencentCloudSdkTask::class.java) {
            arrayList = ArrayList(listeners)
            listeners.clear()
        }
        arrayList.forEach {
            it.onSdkInitComplete()
        }
    }

    interface OnSdkInitCompleteListener {
        fun onSdkInitComplete()
    }
    fun initSdk(listener: OnSdkInitCompleteListener) {
        // 检查SDK是否已经初始化好了
        if (mIsInited) {
            // 已经初始化过，直接返回给调用方
            listener.onSdkInitComplete()
            return
        }

        // Only one caller can flip the flag from false to true. The others queue through
        // addListener, which rechecks under the lock and restarts through initSdk if the task
        // finished in the meantime.
        if (!mIsInitTaskRun.compareAndSet(false, true)) {
            // 初始化线程已启动
            addListener(listener)
            return
        }
        // 开启线程初始化
        TPThreadService.getInst().runBackgroundTask(object : TPBackgroundTask<Boolean>() {
            // Returns false when either license field is null. Listeners are still notified in
            // that case, but mIsInited stays false, so every later initSdk runs the task again.
            override fun doWork(): Boolean {
                // 返回是否设置了license
                return if (licenseKey != null && licenseUrl != null) {
                    TXLiveBase.getInstance().setLicence(JarEnv.mApplication, licenseUrl, licenseKey)
                    true
                } else {
                    false
                }
            }

            // result is null when the task errors or is cancelled, and that counts as not
            // initialised. Because mIsInited is written only after the first drain, a listener
            // calling initSdk during that drain sees the task still running and queues.
            override fun onCompletion(result: Boolean?, error: Throwable?, isCancelled: Boolean) {
                // 通知自己
                listener.onSdkInitComplete()
                // 通知所有正在等待的人
                fireCompleteListner()

                // 标记一下，SDK已经初始化过了
                mIsInited = result ?: false

                // Cleared after the listeners ran, so a call made from inside a listener
                // queues instead of starting a second task; anything queued meanwhile is drained below.
                synchronized(InitTencentCloudSdkTask::class.java) {
                    mIsInitTaskRun.set(false)
                }
                fireCompleteListner()
            }
        })
    }
}
