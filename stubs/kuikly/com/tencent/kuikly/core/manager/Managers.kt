// Stand-in for the Kuikly framework's managers (com.tencent.kuikly.core.manager): the page routes,
// the live pages and their views, and the calls between the host and the pages.
package com.tencent.kuikly.core.manager

import com.tencent.kuikly.core.base.AbstractBaseView
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.CallbackFn
import com.tencent.kuikly.core.nvi.NativeBridge
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.pager.Pager

object PagerManager {
    private val pagers = LinkedHashMap<String, IPager>()
    private val views = HashMap<String, HashMap<Int, AbstractBaseView<*, *>>>()

    var currentPager: IPager? = null
        private set

    fun registerPager(pagerId: String, pager: IPager) {
        pagers[pagerId] = pager
        currentPager = pager
    }

    fun unregisterPager(pagerId: String) {
        val removed = pagers.remove(pagerId)
        views.remove(pagerId)
        if (currentPager === removed) currentPager = pagers.values.lastOrNull()
    }

    fun findPager(pagerId: String): IPager? = pagers[pagerId]

    fun getPager(pagerId: String): IPager =
        pagers[pagerId] ?: throw IllegalStateException("no page with id '$pagerId'")

    fun registerView(pagerId: String, view: AbstractBaseView<*, *>) {
        views.getOrPut(pagerId) { HashMap() }[view.nativeRef] = view
    }

    fun unregisterView(pagerId: String, nativeRef: Int) {
        views[pagerId]?.remove(nativeRef)
    }

    fun findView(pagerId: String, nativeRef: Int): AbstractBaseView<*, *>? = views[pagerId]?.get(nativeRef)
}

object BridgeManager {
    /** Ids of the calls the host makes into the pages (the entry point's callKotlinMethod). */
    const val CREATE_INSTANCE = 1
    const val UPDATE_INSTANCE = 2
    const val DESTROY_INSTANCE = 3
    const val FIRE_CALLBACK = 4
    const val FIRE_VIEW_EVENT = 5
    const val LAYOUT_VIEW = 6

    private val routes = LinkedHashMap<String, () -> IPager>()
    private val nativeBridges = HashMap<String, NativeBridge>()

    private class Callback(val pagerId: String, val fn: CallbackFn, val keepAlive: Boolean)

    private val callbacks = HashMap<String, Callback>()
    private var nextCallbackId = 0

    var currentPageId: String = ""
        private set

    @JvmName("currentPageIdOf")
    fun getCurrentPageId(): String = currentPageId

    fun registerPageRouter(pageName: String, creator: () -> IPager) {
        routes[pageName] = creator
    }

    fun isPageExist(pageName: String): Boolean = routes.containsKey(pageName)

    fun registerNativeBridge(pagerId: String, nativeBridge: NativeBridge) {
        nativeBridges[pagerId] = nativeBridge
    }

    /**
     * A call from the host. arg0 is always the page id. CREATE_INSTANCE: arg1 page name, arg2 page
     * data (JSON text). UPDATE_INSTANCE: arg1 event name, arg2 event data. FIRE_CALLBACK: arg1 the
     * callback id, arg2 its data. FIRE_VIEW_EVENT: arg1 the view ref, arg2 event name, arg3 data.
     * LAYOUT_VIEW: arg1 view ref, arg2 x, y, width, height as "x|y|w|h".
     */
    fun callKotlinMethod(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?) {
        val pagerId = arg0 as String
        when (methodId) {
            CREATE_INSTANCE -> createPager(pagerId, arg1 as String, toJSON(arg2))
            UPDATE_INSTANCE -> (PagerManager.findPager(pagerId) as? Pager)?.onReceivePagerEvent(arg1 as String, toJSON(arg2))
            DESTROY_INSTANCE -> destroyPager(pagerId)
            FIRE_CALLBACK -> fireCallback(arg1.toString(), toJSON(arg2))
            FIRE_VIEW_EVENT -> {
                val view = PagerManager.findView(pagerId, (arg1 as Number).toInt()) ?: return
                val name = arg2 as String
                val data: Any? = if (name == "click" || name == "doubleClick") ClickParams.decode(arg3) else arg3
                view.event.onFireEvent(name, data)
            }
            LAYOUT_VIEW -> {
                val view = PagerManager.findView(pagerId, (arg1 as Number).toInt()) ?: return
                val parts = arg2.toString().split("|").map { it.toFloat() }
                view.layoutFrameDidChanged(com.tencent.kuikly.core.layout.Frame(parts[0], parts[1], parts[2], parts[3]))
            }
        }
    }

    private fun toJSON(data: Any?): JSONObject = when (data) {
        is JSONObject -> data
        is String -> if (data.isEmpty()) JSONObject() else JSONObject(data)
        else -> JSONObject()
    }

    fun createPager(pagerId: String, pageName: String, pageData: JSONObject): IPager {
        val creator = routes[pageName] ?: throw IllegalArgumentException("no page registered as '$pageName'")
        val pager = creator()
        currentPageId = pagerId
        if (pager is Pager) {
            pager.pageName = pageName
            pager.pagerId = pagerId
            PagerManager.registerPager(pagerId, pager)
            pager.onCreatePager(pagerId, pageData)
            pager.buildPage()
        } else {
            pager.pagerId = pagerId
            PagerManager.registerPager(pagerId, pager)
        }
        return pager
    }

    fun destroyPager(pagerId: String) {
        (PagerManager.findPager(pagerId) as? Pager)?.destroyPage()
        PagerManager.unregisterPager(pagerId)
        nativeBridges.remove(pagerId)
        callbacks.entries.removeAll { it.value.pagerId == pagerId }
        if (currentPageId == pagerId) currentPageId = PagerManager.currentPager?.pagerId ?: ""
    }

    /** Hands a module call to the host; returns its direct reply (null when no host is attached). */
    fun callNativeModule(
        pagerId: String, moduleName: String, methodName: String, params: String?,
        callbackFn: CallbackFn?, keepCallbackAlive: Boolean, isSync: Boolean
    ): Any? {
        var callbackId: String? = null
        if (callbackFn != null) {
            callbackId = "cb_${++nextCallbackId}"
            callbacks[callbackId] = Callback(pagerId, callbackFn, keepCallbackAlive)
        }
        val bridge = nativeBridges[pagerId] ?: nativeBridges[""]
        return bridge?.toNative(NativeBridge.CALL_MODULE_METHOD, pagerId, moduleName, methodName, params, callbackId, if (isSync) 1 else 0)
    }

    fun fireCallback(callbackId: String, data: JSONObject) {
        val callback = callbacks[callbackId] ?: return
        if (!callback.keepAlive) callbacks.remove(callbackId)
        callback.fn(data)
    }
}
