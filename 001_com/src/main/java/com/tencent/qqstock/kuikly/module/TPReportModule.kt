/*
 * Packs analytics events, exception reports, beacon events and crash errors into flat JSON
 * objects. Each one is serialized to a string and handed to the native side through toNative,
 * under a method name taken from the companion object. Every call passes true as the first flag,
 * null as the callback and false as the last flag, so nothing comes back to the caller. The event
 * methods put caller-supplied properties at the top level, beside the event and realTimeReport
 * keys.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPReportModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun <T> trackCustomEvent(
        event: String,
        props: HashMap<String, T> = hashMapOf(),
        realTimeReport: Boolean = false
    ) {
        val jsonObject = JSONObject().apply {
            put("event", event)
            // Props are written after event, so a prop keyed event replaces the event name.
            // realTimeReport is written last, so it always wins over a prop with the same key.
            props.forEach {
                put(it.key, it.value)
            }
            put("realTimeReport", realTimeReport)
        }

        toNative(
            true,
            METHOD_TRACK_CUSTOM_EVENT,
            jsonObject.toString(),
            null,
            false
        )
    }

    fun trackCustomEvent(
        event: String,
        props: JSONObject = JSONObject(),
        realTimeReport: Boolean = false
    ) {
        // Writes into the caller's own JSONObject rather than a copy, so after the call that
        // object also holds the event and realTimeReport keys; the default is a fresh object on
        // each call.
        val p: JSONObject = props.apply {
            put("event", event)
            put("realTimeReport", realTimeReport)
        }
        toNative(
            true,
            METHOD_TRACK_CUSTOM_EVENT,
            p.toString(),
            null,
            false
        )
    }

    fun trackCustomEvent(event: String) {
        // Without this overload, a call with only an event name would match both defaulted
        // overloads and be ambiguous; this one routes to the generic map version with an empty
        // map.
        trackCustomEvent(event = event, props = hashMapOf<String, Any>())
    }

    fun reportException(
        exception: String,
        page: String = ""
    ) {
        val jsonObject = JSONObject().apply {
            put("exception", exception)
            put("page", page)
        }

        toNative(
            true,
            METHOD_REPORT_EXCEPTION,
            jsonObject.toString(),
            null,
            false
        )
    }


    fun reportBeacon(
        event: String,
        props: HashMap<String, String> = hashMapOf(),
        realTimeReport: Boolean = false
    ) {
        val jsonObject = JSONObject().apply {
            put("event", event)
            props.forEach {
                put(it.key, it.value)
            }
            put("realTimeReport", realTimeReport)
        }

        toNative(
            true,
            METHOD_REPORT_BEACON,
            jsonObject.toString(),
            null,
            false
        )
    }


    fun postCrashRelatedError(
        exception: String,
        stack: String,
        page: String = ""
    ) {
        val jsonObject = JSONObject().apply {
            put("exception", exception)
            put("stack", stack)
            put("page", page)
        }

        toNative(
            true,
            METHOD_POST_CRASH_RELATEDERROR,
            jsonObject.toString(),
            null,
            false
        )
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeReportModule"

        const val METHOD_TRACK_CUSTOM_EVENT = "trackCustomEvent"
        const val METHOD_REPORT_EXCEPTION = "reportException"
        const val METHOD_REPORT_BEACON = "reportBeacon"
        const val METHOD_POST_CRASH_RELATEDERROR = "postCrashRelatedError"
    }
}
