/*
 * Relays file-change notifications: init starts NotifyObserver and registers under "LifeCycle",
 * and each notification re-reads the app state from ForegroundCore and passes it to the configured
 * listener, with any setup failure logged.
 */
package com.lannefen.tds.fg.observer

import android.app.Application
import com.lannefen.tds.fg.core.ForegroundCore
import com.lannefen.tds.fg.core.ForegroundStateChangeListener
import com.lannefen.tds.fg.core.NotifyObserver

internal class OtherProcessActivityLifecycleObserver : IAppStateObserver {
    /**
     * Always unknown; the real state is fetched from ForegroundCore on each notification.
     */
    override fun getAppState(): Int = IAppStateObserver.APP_STATE_UNKNOWN

    override fun init(app: Application, listener: ForegroundStateChangeListener) {
        //注册文件观察者
        runCatching {

            NotifyObserver.init(app)

            NotifyObserver.registerListener("LifeCycle") {
                fileName -> ForegroundCore.log.d(NAME, "receiver $fileName update.")

                // Reports this observer as the source, and nothing is sent when no listener is
                // configured.
                ForegroundCore.config.stateChangeListener?.onChange(ForegroundCore.getAppState(notify = false).state, this)
            }

        }.onSuccess {
            ForegroundCore.log.d(NAME, "registerListener success")
        }.onFailure {
            ForegroundCore.log.d(NAME, "registerListener fail, ${it.message}", it)
        }
    }

    override fun getName(): String = NAME

    companion object {
        private const val NAME = "FileAttrObserver"
    }

}
