/*
 * Routes event subscription, unsubscription and sending to the module named
 * KuiklyBridgeEventModule on the given pager, passing the pager itself along with each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.EventModule

/**
 * 事件订阅相关的平台适配
 *
 * 封装 EventModule 的回调式 API，
 * 提供订阅/取消订阅/通知事件的能力。
 */
object SubscribeAdapter {

    /**
     * Returns the module's reference string for this subscription; keep it, because unsubscribe
     * needs it together with the same event name.
     */
    fun subscribe(pager: BasePager, eventName: String, callback: (JSONObject) -> Unit): String {
        return pager.acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(pager, eventName) { param ->
            callback(param)
        }
    }

    fun unsubscribe(pager: BasePager, eventName: String, callbackRef: String) {
        pager.acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager, eventName, callbackRef)
    }

    fun notify(pager: BasePager, eventName: String, data: JSONObject = JSONObject()) {
        pager.acquireModule<EventModule>("KuiklyBridgeEventModule").sendEvent(pager, eventName, data)
    }
}
