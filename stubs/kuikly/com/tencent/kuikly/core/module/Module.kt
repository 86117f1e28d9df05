// Stand-in for the Kuikly framework's modules (com.tencent.kuikly.core.module): a page-side module
// hands its calls to the host module of the same name through the bridge; the framework's own
// modules (notify, calendar, codec, preferences, router, memory cache) do their work here.
package com.tencent.kuikly.core.module

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.pager.PageData
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

typealias CallbackFn = (data: JSONObject) -> Unit

abstract class Module : BaseObject() {

    /** The page this module instance belongs to; the page sets it when it makes its modules. */
    var pagerId: String = ""
        internal set

    abstract fun moduleName(): String

    @JvmName("pagerIdOf")
    fun getPagerId(): String = pagerId

    fun getPager(): IPager = PagerManager.getPager(pagerId)

    fun getPageData(): PageData? = PagerManager.findPager(pagerId)?.pageData

    /**
     * Calls [methodName] of the host module named [moduleName]. [callbackFn] gets the host's answer;
     * with [keepCallbackAlive] it stays registered for later answers. Returns the host's direct reply.
     */
    fun toNative(
        isSync: Boolean,
        methodName: String,
        params: String? = null,
        callbackFn: CallbackFn? = null,
        keepCallbackAlive: Boolean = false
    ): Any? = BridgeManager.callNativeModule(pagerId, moduleName(), methodName, params, callbackFn, keepCallbackAlive, isSync)

    /** The same call under the other parameter names some modules use. */
    fun toNative(
        keepCallbackAlive: Boolean,
        method: String,
        param: Any?,
        callback: CallbackFn? = null,
        syncCall: Boolean = false
    ): Any? = BridgeManager.callNativeModule(pagerId, moduleName(), method, param?.toString(), callback, keepCallbackAlive, syncCall)

    /** Calls [methodName] with [args]; [callback] gets the host's result as it sent it. */
    fun asyncToNativeMethod(methodName: String, args: Array<Any>, callback: ((Any?) -> Unit)?) {
        val argList = com.tencent.kuikly.core.nvi.serialization.json.JSONArray(args.toList()).toString()
        BridgeManager.callNativeModule(pagerId, moduleName(), methodName, argList, callback?.let { cb -> { data: JSONObject -> cb(data.opt("result")) } }, false, false)
    }

    fun syncToNativeMethod(methodName: String, args: Array<Any>): Any? {
        val argList = com.tencent.kuikly.core.nvi.serialization.json.JSONArray(args.toList()).toString()
        return BridgeManager.callNativeModule(pagerId, moduleName(), methodName, argList, null, false, true)
    }

    open fun onDestroy() {}
}

/** Page-wide (and cross-page) notifications by name. */
class NotifyModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun addNotify(eventName: String, sync: Boolean = false, cb: CallbackFn): String =
        NotifyCenter.add(pagerId, eventName, cb)

    fun addNotify(eventName: String, cb: CallbackFn): String = addNotify(eventName, false, cb)

    fun removeNotify(eventName: String, callbackRef: String) {
        NotifyCenter.remove(eventName, callbackRef)
    }

    fun postNotify(eventName: String, data: JSONObject) {
        NotifyCenter.post(eventName, data)
    }

    /** The third argument (whether the host side is told as well) changes nothing here: posting is in-process. */
    fun postNotify(eventName: String, data: JSONObject, toNative: Boolean) {
        postNotify(eventName, data)
    }

    override fun onDestroy() {
        NotifyCenter.removePager(pagerId)
    }

    companion object {
        const val MODULE_NAME = "KRNotifyModule"
    }
}

object NotifyCenter {
    private class Entry(val pagerId: String, val ref: String, val cb: CallbackFn)

    private val listeners = LinkedHashMap<String, MutableList<Entry>>()
    private var nextRef = 0

    fun add(pagerId: String, eventName: String, cb: CallbackFn): String {
        val ref = "notify_${++nextRef}"
        listeners.getOrPut(eventName) { ArrayList() }.add(Entry(pagerId, ref, cb))
        return ref
    }

    fun remove(eventName: String, ref: String) {
        listeners[eventName]?.removeAll { it.ref == ref }
    }

    fun removePager(pagerId: String) {
        listeners.values.forEach { list -> list.removeAll { it.pagerId == pagerId } }
    }

    fun post(eventName: String, data: JSONObject) {
        listeners[eventName]?.toList()?.forEach { it.cb(data) }
    }

    /** Posts only to the listeners of the pages [pagerIds] names. */
    fun post(eventName: String, data: JSONObject, pagerIds: Collection<String>) {
        listeners[eventName]?.filter { it.pagerId in pagerIds }?.forEach { it.cb(data) }
    }
}

interface ICalendar {
    enum class Field { YEAR, MONTH, DAY_OF_MONTH, DAY_OF_WEEK, DAY_OF_YEAR, HOUR_OF_DAY, MINUS, SECOND, MILLISECOND }

    var timeInMillis: Long
    fun timeInMillis(): Long = timeInMillis
    fun get(field: Field): Int
    fun set(field: Field, value: Int): ICalendar
    fun add(field: Field, value: Int): ICalendar
    fun formatTime(format: String): String
}

class CalendarModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    // 0 stands for now: the pages ask for the current time with newCalendarInstance(0)
    fun newCalendarInstance(timeMillis: Long = 0L): ICalendar =
        JavaCalendar(if (timeMillis == 0L) System.currentTimeMillis() else timeMillis)

    fun newCalendarInstance(timeMillis: Int): ICalendar = newCalendarInstance(timeMillis.toLong())

    fun formatTime(timeMillis: Long, format: String): String = JavaCalendar(timeMillis).formatTime(format)

    fun parseFormattedTime(formattedTime: String, format: String): Long =
        SimpleDateFormat(format, Locale.getDefault()).parse(formattedTime)?.time ?: 0L

    private class JavaCalendar(timeMillis: Long) : ICalendar {
        private val calendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }

        override var timeInMillis: Long
            get() = calendar.timeInMillis
            set(value) {
                calendar.timeInMillis = value
            }

        private fun Field.javaField(): Int = when (this) {
            ICalendar.Field.YEAR -> Calendar.YEAR
            ICalendar.Field.MONTH -> Calendar.MONTH
            ICalendar.Field.DAY_OF_MONTH -> Calendar.DAY_OF_MONTH
            ICalendar.Field.DAY_OF_WEEK -> Calendar.DAY_OF_WEEK
            ICalendar.Field.DAY_OF_YEAR -> Calendar.DAY_OF_YEAR
            ICalendar.Field.HOUR_OF_DAY -> Calendar.HOUR_OF_DAY
            ICalendar.Field.MINUS -> Calendar.MINUTE
            ICalendar.Field.SECOND -> Calendar.SECOND
            ICalendar.Field.MILLISECOND -> Calendar.MILLISECOND
        }

        override fun get(field: ICalendar.Field): Int = calendar.get(field.javaField())

        override fun set(field: ICalendar.Field, value: Int): ICalendar {
            calendar.set(field.javaField(), value)
            return this
        }

        override fun add(field: ICalendar.Field, value: Int): ICalendar {
            calendar.add(field.javaField(), value)
            return this
        }

        override fun formatTime(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date(calendar.timeInMillis))
    }

    companion object {
        const val MODULE_NAME = "KRCalendarModule"
    }
}

private typealias Field = ICalendar.Field

class CodecModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun urlEncode(content: String): String = URLEncoder.encode(content, "UTF-8")
    fun urlDecode(content: String): String = URLDecoder.decode(content, "UTF-8")

    fun base64Encode(content: String): String =
        java.util.Base64.getEncoder().encodeToString(content.toByteArray(Charsets.UTF_8))

    fun base64Decode(content: String): String = String(java.util.Base64.getDecoder().decode(content), Charsets.UTF_8)

    fun md5(content: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    companion object {
        const val MODULE_NAME = "KRCodecModule"
    }
}

/** Key-value storage shared by the pages of this process. */
class SharedPreferencesModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun getItem(key: String): String = store[key]?.toString() ?: ""

    fun setItem(key: String, value: String) {
        store[key] = value
    }

    fun getObject(key: String): JSONObject? = store[key] as? JSONObject

    fun setObject(key: String, value: JSONObject) {
        store[key] = value
    }

    companion object {
        const val MODULE_NAME = "KRSharedPreferencesModule"
        /**
         * Values live only in this in-memory map and are gone when the process ends, while
         * Kuikly's SharedPreferencesModule passes getItem and setItem to the host, which stores
         * them.
         */
        private val store = HashMap<String, Any>()
    }
}

class RouterModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun openPage(pageName: String, pageData: JSONObject? = null) {
        val params = JSONObject().put("pageName", pageName).put("pageData", pageData ?: JSONObject())
        toNative(false, "openPage", params.toString())
    }

    fun closePage() {
        toNative(false, "closePage", null)
    }

    companion object {
        const val MODULE_NAME = "KRRouterModule"
    }
}

class MemoryCacheModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun setObject(key: String, value: Any) {
        cache[key] = value
    }

    fun getObject(key: String): Any? = cache[key]

    companion object {
        const val MODULE_NAME = "KRMemoryCacheModule"
        private val cache = HashMap<String, Any>()
    }
}

/** The host's answer to an HTTP request, beside its body. */
class NetworkResponse(val statusCode: Int, val headerFields: String = "") {
    /** From the headers object and the status code (-1 when the host sent none). */
    constructor(headers: JSONObject, statusCode: Int?) : this(statusCode ?: -1, headers.toString())
}
