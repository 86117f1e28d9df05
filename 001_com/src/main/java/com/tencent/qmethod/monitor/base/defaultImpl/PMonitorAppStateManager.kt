/*
 * Tracks whether the app is in the foreground and tells registered callbacks each time that state
 * flips. The private lifecycle class gets its first state from the system's process importance,
 * then keeps a count of started minus stopped activities. It calls dispatchForeground or
 * dispatchBackground only when the state actually changes. Those methods run every registered
 * callback while holding the object's class lock, which also guards register and unRegister. init
 * must run before isAppOnForeground can report true, because the state starts as unknown.
 */
package com.tencent.qmethod.monitor.base.defaultImpl

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.pandoraex.api.ActivityExtendLifeCycle
import com.tencent.qmethod.pandoraex.api.IAppStateManager
import com.tencent.qmethod.pandoraex.core.PLog
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * PMonitor内部使用的 IAppStateManager，主要记录自身app的状态
 * @see BumblebeeAppStateManager
 */
@Deprecated(message = "不兼容跨进程逻辑,现已经废弃",
    replaceWith = ReplaceWith("BumblebeeAppStateManager"))
object PMonitorAppStateManager : IAppStateInit, IAppStateManager {

    /**
     * Makes sure only the first init call registers the lifecycle listeners, even when several
     * threads race to call it.
     */
    private val hadInit = AtomicBoolean()

    /**
     * The first lambda runs on a switch to foreground and the trailing lambda on a switch to
     * background.
     */
    private val lifecycleCallback = LifecycleCallback({ dispatchForeground() }) {
        dispatchBackground()
    }

    override fun init() {
        if (hadInit.compareAndSet(false, true)) {
            // Registers the listeners with the configured application context and records the
            // state the system reports at this moment.
            lifecycleCallback.init(PMonitor.config.context)
        }
    }

    override fun register(appStateCallback: IAppStateCallback) {
        synchronized(PMonitorAppStateManager::class.java) {
            // Skips duplicates, so a callback that is registered twice is still notified only once
            // per change.
            if (!appStateCallbacks.contains(appStateCallback)) {
                appStateCallbacks.add(appStateCallback)
            }
        }
    }

    private fun unRegister(appStateCallback: IAppStateCallback) {
        synchronized(PMonitorAppStateManager::class.java) {
            appStateCallbacks.remove(appStateCallback)
        }
    }

    override fun isAppOnForeground(): Boolean {
        return lifecycleCallback.isCurrentForeground()
    }

    /**
     * Every read and write of this list happens inside the class lock, the same lock the dispatch
     * methods hold.
     */
    private val appStateCallbacks = ArrayList<IAppStateCallback>()

    private fun dispatchForeground() {
        synchronized(PMonitorAppStateManager::class.java) {
            appStateCallbacks.forEach {
                it.onForeground()
            }
        }
    }

    private fun dispatchBackground() {
        synchronized(PMonitorAppStateManager::class.java) {
            appStateCallbacks.forEach {
                it.onBackground()
            }
        }
    }

    /**
     * Turns activity lifecycle events into a three-valued app state: unknown, foreground or
     * background.
     */
    private class LifecycleCallback(
        private val onForeground: (() -> Unit)? = null,
        private val onBackground: (() -> Unit)? = null
    ) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
        ActivityExtendLifeCycle {

        companion object {
            private const val TAG = "LifecycleCallback"

            private const val APP_STATE_UNKNOWN = 0

            private const val APP_STATE_FOREGROUND = 1

            private const val APP_STATE_BACKGROUND = 2

            private const val INIT_VALUE = 0

            private const val FOREGROUND_VALUE = 1

            /**
             * Indexed by the state constants, so state 2 logs as "background".
             */
            private val APP_STATE_DESC = arrayListOf("unknown", "foreground", "background")
        }

        /**
         * Started minus stopped activities since init. Activities already started before init are
         * not counted, so this can drop below zero.
         */
        private var foregroundCount: AtomicInteger = AtomicInteger(INIT_VALUE)

        private var lastAppState = APP_STATE_UNKNOWN

        /**
         * True only from init until the first activity start or stop. It lets that first stop ask
         * the system again instead of trusting a count that missed earlier starts.
         */
        private var checkAppStateOnActivityStop: Boolean = false

        fun init(application: Application) {
            // A state other than unknown means init already ran, so registering again would double
            // every event.
            if (lastAppState != APP_STATE_UNKNOWN) {
                PLog.c(TAG, "init error when lastAppState is not unknown.")
                return
            }
            val appState = if (isCurrentAppOnForeground(application)) {
                // Both branches reset the count to zero because no start events have been seen
                // yet.
                foregroundCount.set(INIT_VALUE)
                APP_STATE_FOREGROUND
            } else {
                foregroundCount.set(INIT_VALUE)
                APP_STATE_BACKGROUND
            }
            checkAppStateOnActivityStop = true
            updateAppState(appState)
            PLog.b(TAG, "realInit, appState: ${APP_STATE_DESC[appState]}, foregroundCount: ${foregroundCount.get()}")
            application.registerActivityLifecycleCallbacks(this)
            application.registerComponentCallbacks(this)
            MethodMonitor.registerImplClass(this)
        }

        fun isCurrentForeground(): Boolean {
            return lastAppState == APP_STATE_FOREGROUND
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            //不做任何操作
        }

        /**
         * Creating an activity marks the app foreground even before onActivityStarted increments
         * the count.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            updateAppState(APP_STATE_FOREGROUND)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            // 不做任何操作
        }

        override fun onTrimMemory(level: Int) {
            // 不做任何操作
        }

        override fun onLowMemory() {
            // 不做任何操作
        }

        override fun onActivityStarted(activity: Activity) {
            foregroundCount.incrementAndGet()
            // Clamps the count, so -1 left over from an uncounted activity becomes 0 and not a
            // deficit.
            if (foregroundCount.get() < INIT_VALUE) {
                foregroundCount.set(INIT_VALUE)
            }
            PLog.b(TAG, "onActivityStarted, foregroundCount: ${foregroundCount.get()}")
            // Only the first visible activity (count 0 to 1) needs to report foreground; higher
            // counts mean it is already foreground.
            if (foregroundCount.get() <= FOREGROUND_VALUE) {
                updateAppState(APP_STATE_FOREGROUND)
            }
            if (checkAppStateOnActivityStop) {
                checkAppStateOnActivityStop = false
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // 不做任何操作
        }

        override fun onActivityPaused(activity: Activity) {
            // 不做任何操作
        }

        override fun onActivityStopped(activity: Activity) {
            foregroundCount.decrementAndGet()
            PLog.b(TAG, "onActivityStopped, foregroundCount: ${foregroundCount.get()}")
            // Zero or less means no counted activity is visible. For example, one activity started
            // then stopped goes 1 to 0.
            if (foregroundCount.get() <= INIT_VALUE) {
                val appState: Int
                // Just after init, an activity started before init may stop and take the count to
                // -1. If the system still reports the process as foreground, the state stays
                // foreground.
                if (checkAppStateOnActivityStop && isCurrentAppOnForeground(activity.applicationContext)) {
                    // 第一次开启 QMonitor 的时候修正app状态
                    foregroundCount.set(INIT_VALUE)
                    appState = APP_STATE_FOREGROUND
                } else {
                    appState = APP_STATE_BACKGROUND
                    // Resets a negative count to zero, so the next start brings it to 1 and
                    // reports foreground again.
                    foregroundCount.set(INIT_VALUE)
                }
                updateAppState(appState)
            }
            if (checkAppStateOnActivityStop) {
                checkAppStateOnActivityStop = false
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // 不做任何操作
        }

        override fun onActivityDestroyed(activity: Activity) {
            // 不做任何操作
        }

        /**
         * 系统级回调，会在 onActivityResumed 前回调
         * @param activity Activity
         * @param requestCode startActivityForResult
         * @param resultCode startActivityForResult
         * @param data startActivityForResult
         */
        override fun beforeOnResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
            // Delivering an activity result marks the app foreground. If it is already foreground,
            // updateAppState ignores the repeat.
            updateAppState(APP_STATE_FOREGROUND)
        }

        /**
         * 系统级回调，会在 onActivityResumed 前回调
         * @param activity Activity
         * @param intent Intent
         */
        override fun beforeOnNewIntent(activity: Activity?, intent: Intent?) {
            // Same reasoning as beforeOnResult: delivering a new intent marks the app foreground.
            updateAppState(APP_STATE_FOREGROUND)
        }

        private fun updateAppState(appState: Int) {
            val preAppState = lastAppState
            val preForeCount = foregroundCount.get()
            // Callbacks fire only on a real change; repeated foreground reports are logged but not
            // dispatched.
            if (appState != lastAppState) {
                lastAppState = appState
                if(isCurrentForeground()) {
                    onForeground?.invoke()
                } else {
                    onBackground?.invoke()
                }
            }
            PLog.b(TAG, "updateAppState, preAppState: ${APP_STATE_DESC[preAppState]}," +
                    " curAppState: ${APP_STATE_DESC[lastAppState]},"
                    + " preForeCount: $preForeCount,"
                    + " curForeCount: ${foregroundCount.get()}"
            )
        }

        /**
         * Returns false for a null context or for any exception thrown while querying the activity
         * manager.
         */
        private fun isCurrentAppOnForeground(context: Context?): Boolean {
            return try {
                var isForeground = false
                if (context != null) {
                    val myPid = Process.myPid()
                    val activityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Running processes are read through the monitor wrapper and not straight from
                    // the activity manager.
                    val appProcesses = InstalledAppListMonitor.getRunningAppProcesses(activityManager)
                    // 以当前进程最后一条记录的状态为准
                    appProcesses?.filter {
                        it != null && it.pid == myPid
                    }?.forEach {
                        // Foreground importance alone is not enough; the reason code must also be
                        // zero. When several entries match this pid, the last one wins.
                        isForeground = (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) &&
                                it.importanceReasonCode == 0
                    }
                }
                isForeground
            } catch (throwable: Throwable) {
                false
            }
        }
    }
}
