/*
 * Contract for a source of app foreground state, reporting one of the companion codes after init
 * hands it a change listener.
 */
package com.lannefen.tds.fg.observer

import android.app.Application
import com.lannefen.tds.fg.core.ForegroundStateChangeListener

interface IAppStateObserver {
    fun getAppState(): Int
    /**
     * Defaults to the implementing class's fully qualified name.
     */
    fun getName(): String = this::class.java.name

    fun addExtraInfo(map: HashMap<String, String>) {}

    fun setAppForegroundStatus(appState: Int, from: IAppStateObserver) {}

    fun init(app: Application, listener: ForegroundStateChangeListener)

    companion object {
        const val APP_STATE_UNKNOWN = 0  // 未知
        const val APP_STATE_FOREGROUND = 1  // 前台状态
        const val APP_STATE_BACKGROUND = 2  // 后台状态
    }
}
