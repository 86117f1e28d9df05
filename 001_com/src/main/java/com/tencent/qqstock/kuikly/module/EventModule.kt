/*
 * Passes named broadcast events between this page and the native host, using NotifyModule
 * (acquired as "KRNotifyModule") to reach local listeners. Sending always goes to native, and
 * unless the page reports iOS it is also posted locally. Subscribing registers the event name with
 * native but attaches the callback only to NotifyModule, then returns the id that addNotify gives.
 * unSubscribeEvent takes that id, removes the local listener and then tells native to unsubscribe.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager

class EventModule : Module() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeEventModule"
        const val METHOD_SEND_EVENT = "sendBroadcast"
        const val METHOD_UN_SUB_EVENT = "unsubscribeBroadcast"
        const val METHOD_SUB_EVENT = "subscribeBroadcast"
    }

    override fun moduleName() = MODULE_NAME

    fun sendEvent(ctx: IPager, str: String, eventData: JSONObject) {
        val args = JSONObject().apply {
            put("eventName", str)
            put("params", eventData)
        }
        toNative(
            false,
            METHOD_SEND_EVENT,
            args.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        )
        // 非 iOS 端同时在本地派发通知
        if (getPageData()?.isIOS() != true) {
            // When getPageData() is null the check still passes, because null != true. So the
            // local post also happens when page data is missing.
            val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
            notifyModule.postNotify(str, eventData)
        }
    }

    fun subscribeEvent(ctx: IPager, str: String, callback: (JSONObject) -> Unit): String {
        val args = JSONObject().apply {
            put("eventName", str)
        }
        toNative(
            false,
            METHOD_SUB_EVENT,
            args.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        )
        val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
        return notifyModule.addNotify(str, false, callback)
    }

    fun unSubscribeEvent(ctx: IPager, str: String, callback: String) {
        val args = JSONObject().apply {
            put("eventName", str)
        }
        val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
        notifyModule.removeNotify(str, callback)
        toNative(
            false,
            METHOD_UN_SUB_EVENT,
            args.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        )
    }
}
