package com.lannefen.tds.fg.core

import android.app.Activity
import android.app.Application
import android.util.Log
import com.lannefen.tds.fg.observer.IAppStateObserver
import com.lannefen.tds.fg.observer.OomAdjObserver
import com.lannefen.tds.fg.observer.OtherProcessActivityLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the configuration and the state observers behind ForegroundUtil. The state is the first
 * known answer (1 foreground, 2 background) of the observers in the order they were registered;
 * a change seen here is passed to the other observers, to the configured listener and, through
 * NotifyObserver's "LifeCycle" file, to the app's other processes.
 */
internal object ForegroundCore {

    private const val TAG = "ForegroundCore"

    private const val LIFE_CYCLE_FILE = "LifeCycle"

    @Volatile
    var config: Config = Config()

    val log = Logger

    private var app: Application? = null

    private val observers = CopyOnWriteArrayList<IAppStateObserver>()

    @Volatile
    private var lastState = IAppStateObserver.APP_STATE_UNKNOWN

    private val changeListener = ForegroundStateChangeListener { appState, observer ->
        onStateChange(appState, observer)
    }

    @Synchronized
    fun init(application: Application, config: Config?) {
        if (app != null) return
        app = application
        if (config != null) {
            this.config = config
        }
        registerObserver(OomAdjObserver())
        registerObserver(OtherProcessActivityLifecycleObserver())
        log.a(TAG, "init success")
    }

    fun registerObserver(observer: IAppStateObserver?): Boolean {
        val application = app ?: return false
        if (observer == null || observers.any { it.getName() == observer.getName() }) return false
        observers.add(observer)
        observer.init(application, changeListener)
        return true
    }

    /**
     * [isProcess] asks for this process alone (the first observer, which reads its own oom
     * files); otherwise every observer is asked. With [notify] the observers add their extra
     * details and a change of state is passed on.
     */
    fun getAppState(isProcess: Boolean = false, notify: Boolean = true): AppStateInfo {
        val asked = if (isProcess) observers.take(1) else observers
        val decided = asked.firstOrNull { it.getAppState() != IAppStateObserver.APP_STATE_UNKNOWN }
        val info = if (decided == null) AppStateInfo() else AppStateInfo(decided.getName(), decided.getAppState())
        if (notify) {
            asked.forEach { it.addExtraInfo(info.extraInfo) }
            if (decided != null && info.state != lastState) {
                onStateChange(info.state, decided)
            }
        }
        return info
    }

    fun updatePrivacyStatus(newStatus: Boolean) {
        config.isAllowPrivatePolice = newStatus
    }

    fun notifyFirstComponentStart(componentName: String) {
        log.a(TAG, "first component start: $componentName")
        getAppState()
    }

    fun notifyActivity(activity: Activity?, type: Int) {
        log.d(TAG, "activity ${activity?.javaClass?.name} event $type")
        getAppState()
    }

    private fun onStateChange(appState: Int, from: IAppStateObserver?) {
        if (appState == lastState) return
        lastState = appState
        if (from != null) observers.forEach { if (it !== from) it.setAppForegroundStatus(appState, from) }
        config.stateChangeListener?.onChange(appState, from)
        runCatching { NotifyObserver.globalNotify(LIFE_CYCLE_FILE) }
            .onFailure { log.write(TAG, "notify other processes failed", it) }
    }

    object Logger {
        fun d(tag: String, message: String, throwable: Throwable? = null) {
            if (config.isDebug()) Log.d(tag, message, throwable)
        }

        fun a(tag: String, message: String) {
            Log.i(tag, message)
        }

        fun write(tag: String, message: String, throwable: Throwable? = null) {
            Log.w(tag, message, throwable)
            if (throwable != null) {
                config.exceptionListener?.onException(message, throwable)
            }
        }
    }
}
