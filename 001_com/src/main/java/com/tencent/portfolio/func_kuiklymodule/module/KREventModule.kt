/*
 * Connects render-side scripts to Android local broadcasts, keyed by event name.
 * subscribeBroadcast registers one receiver per name with a lazily created LocalBroadcastManager,
 * unsubscribeBroadcast removes it, and onDestroy removes every receiver still held. The mReceivers
 * map is the state these three paths share. sendBroadcast posts an intent whose action is the
 * event name. Its payload travels as the "params" extra: a JSON object becomes a HashMap, a string
 * stays a string, and any other value becomes its toString. A receiver turns a HashMap or a String
 * back into a JSONObject and passes it to a.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.expand.module.a
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.common.utils.DataConvertUtil
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class KREventModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeEventModule"
    }

    /**
     * Holds at most one receiver per event name, because a name already present blocks another
     * subscription.
     */
    private val mReceivers = ConcurrentHashMap<String, BroadcastReceiver>()
    /**
     * Created from the application context on the first successful subscribe and reused by every
     * later unregister.
     */
    private var mLocalBroadcastManager: LocalBroadcastManager? = null// 本地广播管理器

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            "subscribeBroadcast" -> {
                // getString throws when eventName is absent, so a call without it ends in an
                // exception from call.
                val eventName = params.toJSONObjectSafely().getString("eventName")
                QLog.d(
                        MODULE_NAME,
                        "kuikly广播 注册广播subscribeBroadcast： appContext: " + context + " params: " + params
                )
                // A repeated subscription, or one made without a context, returns Unit and
                // registers nothing.
                if (mReceivers[eventName] != null || context == null) {
                    QLog.d(MODULE_NAME, "kuikly广播 已注册该广播 event：" + eventName)
                    return Unit
                }
                if (mLocalBroadcastManager == null) {
                    // 获取 Application Context
                    val application = context!!.applicationContext
                    // 获取 LocalBroadcastManager 实例
                    mLocalBroadcastManager = LocalBroadcastManager.getInstance(application)
                }
                //注册广播
                val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                    // The intent action is the event name the sender used, so it is the name
                    // handed on to a.
                    override fun onReceive(context: Context, intent: Intent) {
                        try {
                            val obj = intent.getSerializableExtra("params")
                            val tempEventName = intent.action
                            QLog.d(
                                    MODULE_NAME,
                                    "kuikly广播 接收到广播： this: " + this + " eventName: " + tempEventName + " content: " + null
                            )
                            if (tempEventName != null) {

                                // A payload sent as {"k":1} from sendBroadcast arrives here as a
                                // HashMap {k=1} and is rebuilt into a JSONObject.
                                if (obj is HashMap<*, *>) {
                                    val jsonObject =
                                            DataConvertUtil.parseHashMapToJsonObject(obj as HashMap<String, Any>)
                                    a(context, tempEventName, jsonObject)
                                } else if (obj is String) {
                                    // A string that is not a JSON object makes the constructor
                                    // throw, which the catch below only logs.
                                    a(context, tempEventName, JSONObject(obj))
                                }
                            }
                        } catch (e: Exception) {
                            QLog.d(MODULE_NAME, "kuikly广播 接收到广播解析参数异常")
                        }
                    }
                }
                mLocalBroadcastManager!!.registerReceiver(
                        broadcastReceiver,
                        IntentFilter(eventName)
                )
                // put returns the previous mapping for the name, and that result becomes the
                // return value of call.
                return mReceivers.put(eventName, broadcastReceiver)
            }
            "unsubscribeBroadcast" -> {
                QLog.d(
                        MODULE_NAME,
                        "kuikly广播 反注册广播unsubscribeBroadcast： this: " + this + " params: " + params
                )
                val eventName = params.toJSONObjectSafely().getString("eventName")
                //反注册指定广播
                val receiver = mReceivers[eventName]
                if (receiver != null) {
                    // When no manager exists, the mapping is kept and the branch returns Unit.
                    mLocalBroadcastManager?.let {
                        ReceiverMonitor.unregisterReceiver(it, receiver)
                        // Returns the removed receiver as the result of call.
                        return mReceivers.remove(eventName)
                    }
                }
                Unit
            }
            "sendBroadcast" -> {
                QLog.d(
                        MODULE_NAME,
                        "kuikly广播 发送广播sendBroadcast： appContext: " + context + " params: " + params
                )

                //发送广播消息
                if (context == null) {
                    return Unit
                }
                val jsonParams = params.toJSONObjectSafely()
                val eventName = jsonParams.getString("eventName")
                val paramsData = jsonParams.get("params")
                // Only receivers registered with IntentFilter(eventName) match this action.
                val intent = Intent(eventName)
                if (paramsData is String) {
                    intent.putExtra("params", paramsData as String)
                } else if (paramsData is JSONObject) {
                    val hashMap = DataConvertUtil.parseJsonToHashMap(paramsData as JSONObject)

                    intent.putExtra("params", hashMap as Serializable)
                } else {
                    intent.putExtra("params", paramsData.toString())
                }
                // Fetches the manager directly rather than using mLocalBroadcastManager, so
                // sending works before any subscribe; sendBroadcast returns true only if some
                // receiver matched.
                var localBroadcastManager = context?.let {
                    LocalBroadcastManager.getInstance(
                                it.applicationContext
                        )
                }
                return localBroadcastManager?.sendBroadcast(intent)

            }
            else -> {
                // Unknown methods report code -1 through the callback.
                callback?.invoke(mapOf("code" to -1, "message" to "方法不存在"))
            }
        }
    }


    /**
     * 反注册所有的广播
     */
    private fun unRegisterBroadcastAll() {
        QLog.d(MODULE_NAME, "kuikly广播 反注册所有广播 this: " + this)
        // The key view of a ConcurrentHashMap tolerates iteration without
        // ConcurrentModificationException, and the map is cleared only after every receiver is
        // unregistered.
        val keys: Set<String> = mReceivers.keys
        for (eventName in keys) {
            QLog.d(
                    MODULE_NAME,
                    "kuikly广播 反注册所有广播 this: " + this + " eventName: " + eventName
            )
            val receiver = mReceivers[eventName]
            if (receiver != null) {
                mLocalBroadcastManager?.let {
                    ReceiverMonitor.unregisterReceiver(
                            it, receiver
                    )
                }
            }
        }
        mReceivers.clear()
    }

    override fun onDestroy() {
        unRegisterBroadcastAll()
    }

}
