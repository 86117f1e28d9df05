/*
 * A static facade whose @JvmStatic methods each forward straight to ForegroundCore or
 * LifeCycleHelper, keeping no state of their own. The process queries pass true as the first
 * getAppState argument and the app queries pass false. The Boolean variants turn the returned
 * state code into a foreground flag, so the default state 0 counts as foreground.
 */
package com.lannefen.tds.fg

import android.app.Activity
import android.app.Application

import com.lannefen.tds.fg.core.AppStateInfo
import com.lannefen.tds.fg.core.Config
import com.lannefen.tds.fg.core.ForegroundCore
import com.lannefen.tds.fg.core.LifeCycleHelper
import com.lannefen.tds.fg.observer.IAppStateObserver

object ForegroundUtil {
    /**
     * Activity [Activity.onNewIntent]
     */
    const val ACTIVITY_ON_NEW_INTENT = 0x0

    /**
     * Activity [Activity.onActivityResult]
     */
    const val ACTIVITY_ON_RESULT = 0x1


    /**
     * 初始化工具
     */
    @JvmStatic
    fun init(application: Application, config: Config) {
        ForegroundCore.init(application, config)
    }


    /**
     * 初始化工具
     */
    @JvmStatic
    fun init(application: Application) {
        // Passes null, so ForegroundCore.init receives no Config; this is the only difference
        // between the two overloads.
        ForegroundCore.init(application, null)
    }

    /**
     * 获取进程前后台状态
     */
    @JvmStatic
    fun getProcessStateInfo(): AppStateInfo {
        // Leaves the second getAppState argument at its default, unlike getProcessState, which
        // passes false.
        return ForegroundCore.getAppState(true)
    }
    /**
     * 获取进程前后台状态
     */
    @JvmStatic
    fun getProcessState(): Boolean {
        // state 2 means background
        return ForegroundCore.getAppState(true, false).state != 2
    }
    /**
     * 获取应用前后台状态
     */
    @JvmStatic
    fun getAppStateInfo(): AppStateInfo {
        return ForegroundCore.getAppState(false, false)
    }

    /**
     * 获取应用前后台状态
     */
    @JvmStatic
    fun getAppState(): Boolean {
        // state 2 means background
        return ForegroundCore.getAppState(false, false).state != 2
    }
    /**
     * 获取应用前后台状态(带有后台具体信息)
     */
    @JvmStatic
    fun getAppStateInfoWithExtra(): AppStateInfo {
        // Relies on every default argument of getAppState, unlike getAppStateInfo, which passes
        // false for both.
        return ForegroundCore.getAppState()
    }

    /**
     * 注册观察者
     */
    @JvmStatic
    fun registerObserver(observer: IAppStateObserver?): Boolean {
        // A null observer is accepted and handed on; the Boolean result comes straight from
        // ForegroundCore.
        return ForegroundCore.registerObserver(observer)
    }

    /**
     * 更新隐私状态
     */
    @JvmStatic
    fun updatePrivacyStatus(newStatus: Boolean) {
        ForegroundCore.updatePrivacyStatus(newStatus)
    }


    /**
     * 上报异常
     */
    @JvmStatic
    fun reportException(message: String, throwable: Throwable) {
        // If the Config has no exceptionListener, the safe call skips it and the report is dropped
        // silently.
        ForegroundCore.config.exceptionListener?.onException(message, throwable)
    }


    /**
     * 通知工具组件启动
     * @param componentName component class name
     */
    @JvmStatic
    fun notifyFirstComponentStart(componentName: String) {
        ForegroundCore.notifyFirstComponentStart(componentName)
    }

    /**
     * 通知activity生命周期
     */
    @JvmStatic
    fun notifyActivityExtendLifeCycle(activity: Activity?, type: Int) {
        // The activity may be null; type is meant to carry one of the ACTIVITY_ON_* codes above.
        ForegroundCore.notifyActivity(activity, type)
    }

    /**
     * 绑定activity生命周期
     */
    @JvmStatic
    fun registerActivityLifeCycleCallBack(callback: Application.ActivityLifecycleCallbacks) {
        // Goes through LifeCycleHelper rather than ForegroundCore; pair it with
        // unregisterActivityLifecycleCallbacks below.
        LifeCycleHelper.registerActivityLifecycleCallbacks(callback)
    }


    /**
     * 取消注册activity生命周期
     */
    @JvmStatic
    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        LifeCycleHelper.unregisterActivityLifecycleCallbacks(callback)
    }
}
