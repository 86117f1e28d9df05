// Stand-in for the Kuikly framework's render-side helpers (com.tencent.kuikly.core.render.android.css.ktx):
// JSON text and objects to maps, and the activity behind a context.
package com.tencent.kuikly.core.render.android.css.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The JSON object the text holds; null, empty or malformed text gives an empty object. */
fun String?.toJSONObjectSafely(): JSONObject {
    if (this.isNullOrEmpty()) return JSONObject()
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        JSONObject()
    }
}

/** The object's entries as a map; nested objects and arrays become maps and lists. */
fun JSONObject.a(): MutableMap<String, Any> {
    val map = HashMap<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        map[key] = plain(opt(key))
    }
    return map
}

private fun plain(value: Any?): Any = when (value) {
    is JSONObject -> value.a()
    is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
    null -> JSONObject.NULL
    else -> value
}

/** The activity the context is or wraps; null for an application or service context. */
val Context.activity: Activity?
    get() {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
