/*
 * Receives local broadcasts for actions the bridge has registered and forwards each one to the
 * page as a callback named "on" plus the event name. The adapter creates it with its native-to-JS
 * handler, calls registerBroadcast for each subscribed action and calls unRegisterBroadcast on
 * teardown.
 */
package com.example.funch5module.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.funch5module.adapter.H5JsbridgeNative2Jshandler
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.common.utils.DataConvertUtil
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import java.util.HashMap

/**
 * 用于接收通知，向 H5 传递事件
 *
 */
class H5BroadcastReceiver : BroadcastReceiver {
    /**
     * Target of the callbacks. It stays null with the no-arg constructor, and then received
     * broadcasts are dropped.
     */
    private var shyWebView: H5JsbridgeNative2Jshandler? = null

    constructor()
    constructor(shyWebView: H5JsbridgeNative2Jshandler?) {
        this.shyWebView = shyWebView
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val extras = intent.extras
        // Broadcasts without extras are ignored.
        if (extras == null) {
            return
        }

        val paramsO = extras[H5BroadCastConstant.H5_BROADCAST_PARAMS_KEY]

        var subscribeParams: String? = ""
        var subscribeEvent: String? = ""

        // Example: a String params extra with event "a" gives the callback "ona". A HashMap params
        // is turned into JSON text, and its event name comes from the intent action instead.
        if (paramsO is String) {    // 参数为String时，事件名取自extras
            subscribeParams = paramsO
            subscribeEvent = extras.getString(H5BroadCastConstant.H5_BROADCAST_EVENT_KEY)
        } else if (paramsO is HashMap<*, *>) {  // 参数为HashMap时，事件名取自action，参数转成json字符串
            subscribeParams = DataConvertUtil.parseHashMapToJsonString(paramsO as HashMap<String, Any>)
            subscribeEvent = intent.getAction()
        }

        // Any other params type leaves both values empty, so the callback is named just "on" and
        // carries empty params.
        shyWebView?.callbackToWebview("on"+subscribeEvent, subscribeParams)
    }

    // 注册broadcast
    fun registerBroadcast(broadCast: String) {
        val intentFilter = IntentFilter(broadCast)
        // Without an application context, nothing is registered.
        if (PConfigurationCore.sApplicationContext != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(
                PConfigurationCore.sApplicationContext
            )

            localBroadcastManager.registerReceiver(this, intentFilter)
        }
    }

    // 反注册broadcast
    fun unRegisterBroadcast() {
        if (PConfigurationCore.sApplicationContext != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(
                PConfigurationCore.sApplicationContext
            )
            ReceiverMonitor.unregisterReceiver(localBroadcastManager, this)
        }
    }
}
