// Stand-in for the Kuikly framework's module events (com.tencent.kuikly.core.render.android.expand.module):
// the host sends a named event to the pages shown in a context; pages get it through their notify
// module (addNotify by the event's name).
package com.tencent.kuikly.core.render.android.expand.module

import android.content.Context
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator
import org.json.JSONObject

/** Sends [eventName] with [data] to the pages attached in [context]; a null context reaches none. */
@JvmName("sendModuleEvent")
fun a(context: Context?, eventName: String, data: JSONObject) {
    if (context != null) KuiklyRenderViewDelegator.postModuleEvent(context, eventName, data)
}

fun Context.a(eventName: String, data: JSONObject) = a(this, eventName, data)
