// Stand-in for the RDelivery SDK's instance (com.tencent.rdelivery.RDelivery): one remote-config set of an app and
// user. It joins the updaters of the setting's update strategy to the app's events (start, foreground after background,
// network back, a periodic timer), pulls through the request manager and answers reads from the stored configs.
package com.tencent.rdelivery

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.LocalDataInitListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.net.RDeliveryRequest
import com.tencent.rdelivery.net.RequestManager
import com.tencent.rdelivery.update.AbsUpdater
import com.tencent.rdelivery.update.HotReloadUpdater
import com.tencent.rdelivery.update.NetworkReconnectUpdater
import com.tencent.rdelivery.update.StartUpUpdater
import com.tencent.rdelivery.util.Logger
import org.json.JSONObject

class RDelivery private constructor(
    context: Context,
    val setting: RDeliverySetting,
    private val injector: DependencyInjector
) {
    private val requestManager: RequestManager
    private val updaters = mutableListOf<AbsUpdater>()

    init {
        if (setting.logger == null) {
            setting.logger = Logger(injector.logInterface)
        }
        requestManager = RequestManager(setting, injector)
        if (setting.isUpdateStrategyEnabled(RDeliverySetting.UpdateStrategy.START_UP)) {
            updaters.add(StartUpUpdater(requestManager))
        }
        if (setting.isUpdateStrategyEnabled(RDeliverySetting.UpdateStrategy.HOT_RELOAD)) {
            updaters.add(HotReloadUpdater(requestManager))
            (context as? Application)?.registerActivityLifecycleCallbacks(ForegroundWatcher())
        }
        if (setting.isUpdateStrategyEnabled(RDeliverySetting.UpdateStrategy.NETWORK_RECONNECT)) {
            updaters.add(NetworkReconnectUpdater(requestManager))
            context.registerReceiver(NetworkWatcher(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        if (setting.isUpdateStrategyEnabled(RDeliverySetting.UpdateStrategy.PERIODIC) && setting.updateInterval > 0) {
            schedulePeriodicUpdate()
        }
    }

    fun notifyEvent(event: AbsUpdater.Event) {
        updaters.forEach { it.onNotifyEvent(event) }
    }

    fun requestMultiRemoteData(keys: List<String>, listener: MultiKeysReqResultListener) {
        requestManager.requestMultiRemoteData(keys, listener)
    }

    /** The stored item of a key, or null (reads always go to storage). */
    fun getRDeliveryDataByKey(key: String, readDiskWhenMemoryNotInited: Boolean = false): RDeliveryData? =
        requestManager.readStored(key)

    fun getStringByKey(key: String, defValue: String?, readFromMemory: Boolean): String? =
        requestManager.readStored(key)?.configValue ?: defValue

    fun getJSONObjectByKey(key: String, defValue: JSONObject?, readFromMemory: Boolean): JSONObject? =
        requestManager.readStored(key)?.configValue?.let { runCatching { JSONObject(it) }.getOrNull() } ?: defValue

    private fun schedulePeriodicUpdate() {
        injector.taskInterface.startDelayedTask(
            IRTask.TaskType.SIMPLE_TASK,
            object : IRTask.Task("rdelivery_periodic", IRTask.Priority.LOW_PRIORITY) {
                override fun run() {
                    requestManager.requestFullRemoteData(RDeliveryRequest.RequestSource.PERIODIC)
                    schedulePeriodicUpdate()
                }
            },
            setting.updateInterval * 60_000L
        )
    }

    /** Tells the updaters when the app's last started activity stops and when one starts again. */
    private inner class ForegroundWatcher : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) notifyEvent(AbsUpdater.Event.APP_ENTER_FOREGROUND)
        }

        override fun onActivityStopped(activity: Activity) {
            if (started > 0 && --started == 0) notifyEvent(AbsUpdater.Event.APP_ENTER_BACKGROUND)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** Tells the updaters when the network comes back after being lost. */
    private inner class NetworkWatcher : BroadcastReceiver() {
        private var lost = false

        override fun onReceive(context: Context, intent: Intent) {
            val connected = injector.netInterface.getNetworkStatus() != IRNetwork.NetworkStatus.NO_NETWORK
            if (!connected) {
                lost = true
            } else if (lost) {
                lost = false
                notifyEvent(AbsUpdater.Event.NETWORK_RECONNECT)
            }
        }
    }

    companion object {
        /** Makes an instance: loads nothing up front (reads go to storage), tells the listener, then runs the start-up update. */
        fun a(
            context: Context,
            setting: RDeliverySetting,
            injector: DependencyInjector,
            listener: LocalDataInitListener?
        ): RDelivery {
            val instance = RDelivery(context.applicationContext ?: context, setting, injector)
            listener?.onInitFinish()
            instance.notifyEvent(AbsUpdater.Event.SDK_INIT)
            return instance
        }
    }
}
