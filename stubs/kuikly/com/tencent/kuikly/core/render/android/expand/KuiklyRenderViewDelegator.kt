// Stand-in for the Kuikly framework's render view (com.tencent.kuikly.core.render.android.expand):
// attaches a page to a host container. It collects the host's modules and views from the delegate,
// opens the page in-process through the page side's entry (the page registry, KuiklyCoreEntry),
// hands the page's module calls to the host modules and their answers back, and forwards the
// container's lifecycle and events to the page. It draws nothing.
package com.tencent.kuikly.core.render.android.expand

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import com.tencent.kuikly.core.IKuiklyCoreEntry
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.NotifyCenter
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.NativeBridge
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.adapter.KuiklyRenderAdapterManager
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import org.json.JSONObject

/** What the host supplies to a render view: its execute mode, its modules (b) and its views (a). */
interface KuiklyRenderViewDelegatorDelegate {

    fun a(): KuiklyRenderCoreExecuteMode = KuiklyRenderCoreExecuteMode.NATIVE

    /** Registers the host's modules. */
    fun b(kuiklyRenderExport: IKuiklyRenderExport) {}

    /** Registers the host's views. */
    fun a(kuiklyRenderExport: IKuiklyRenderExport) {}
}

class KuiklyRenderViewDelegator(private val delegate: KuiklyRenderViewDelegatorDelegate) {

    private val moduleCreators = HashMap<String, () -> KuiklyRenderBaseModule>()
    private val viewCreators = HashMap<String, (Context) -> IKuiklyRenderViewExport>()
    private val modules = HashMap<String, KuiklyRenderBaseModule>()

    private var context: Context? = null
    private var container: ViewGroup? = null
    private var instanceId: String? = null
    private var hotReloadIp = ""
    private var coreEntry: IKuiklyCoreEntry? = null

    /** The page shown, or null before onAttach and after onDetach. */
    val pagerId: String?
        get() = instanceId

    /**
     * Opens [pageName] in [container] with [pageData] as the page's params. [contextCode] names
     * downloaded page code; the stand-in runs the built-in pages whatever it names.
     */
    fun onAttach(container: ViewGroup, contextCode: String, pageName: String, pageData: Map<String, Any>) {
        val ctx = container.context
        context = ctx
        this.container = container
        hotReloadIp = pageData["hotReloadIp"] as? String ?: ""
        val export = object : IKuiklyRenderExport {
            override fun moduleExport(moduleName: String, creator: () -> KuiklyRenderBaseModule) {
                moduleCreators[moduleName] = creator
            }

            override fun a(viewName: String, creator: (Context) -> IKuiklyRenderViewExport) {
                viewCreators[viewName] = creator
            }
        }
        delegate.b(export)
        delegate.a(export)

        val id = "kr_${++nextInstance}"
        instanceId = id
        attached[id] = this
        // The entry registers its pages and this page's bridge on its first call.
        coreEntry = (Class.forName(CORE_ENTRY).getDeclaredConstructor().newInstance() as IKuiklyCoreEntry).also {
            it.delegate = object : IKuiklyCoreEntry.Delegate {
                override fun callNative(methodId: Int, param0: Any?, param1: Any?, param2: Any?, param3: Any?, param4: Any?, param5: Any?): Any? =
                    if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                        callModule(param1 as String, param2 as String, param3 as String?, param4 as String?)
                    } else {
                        null
                    }
            }
        }

        val metrics = ctx.resources.displayMetrics
        val width = (if (container.width > 0) container.width else metrics.widthPixels) / metrics.density
        val height = (if (container.height > 0) container.height else metrics.heightPixels) / metrics.density
        val data = JSONObject()
            .put("rootViewWidth", width.toDouble())
            .put("rootViewHeight", height.toDouble())
            .put("deviceWidth", (metrics.widthPixels / metrics.density).toDouble())
            .put("deviceHeight", (metrics.heightPixels / metrics.density).toDouble())
            .put("density", metrics.density.toDouble())
            .put("platform", "android")
            .put("osVersion", Build.VERSION.RELEASE ?: "")
            .put("param", JSONObject(pageData))
        callKotlin(BridgeManager.CREATE_INSTANCE, id, pageName, data.toString(), null)
    }

    private fun callKotlin(methodId: Int, id: String, arg1: Any?, arg2: Any?, arg3: Any?) {
        coreEntry?.callKotlinMethod(methodId, id, arg1, arg2, arg3, null, null)
    }

    fun onResume() = sendEvent("viewDidAppear", emptyMap())

    fun onPause() = sendEvent("viewDidDisappear", emptyMap())

    /** Closes the page and lets its modules go. */
    fun onDetach() {
        val id = instanceId ?: return
        callKotlin(BridgeManager.DESTROY_INSTANCE, id, null, null, null)
        attached.remove(id)
        instanceId = null
        coreEntry = null
        modules.values.forEach { it.onDestroy() }
        modules.clear()
    }

    /** Sends a page event (lifecycle, theme, size or the host's own) to the page. */
    fun sendEvent(event: String, data: Map<String, Any>) {
        val id = instanceId ?: return
        callKotlin(BridgeManager.UPDATE_INSTANCE, id, event, JSONObject(data).toString(), null)
    }

    /** Makes the view registered as [viewName], or null for a name nothing registered. */
    fun createView(viewName: String): IKuiklyRenderViewExport? {
        val ctx = context ?: return null
        return viewCreators[viewName]?.invoke(ctx)
    }

    private fun callModule(moduleName: String, method: String, params: String?, callbackId: String?): Any? {
        val id = instanceId ?: return null
        val callback: ((Any?) -> Unit)? = callbackId?.let { cbId ->
            { result: Any? -> callKotlin(BridgeManager.FIRE_CALLBACK, id, cbId, answerText(result), null) }
        }
        if (moduleName == RouterModule.MODULE_NAME) {
            return route(method, params)
        }
        val module = modules[moduleName] ?: moduleCreators[moduleName]?.invoke()?.also {
            it.context = context
            it.renderRoot = container
            modules[moduleName] = it
        } ?: return null
        return module.call(method, params, callback)
    }

    /** The pages' router module: open and close through the host's router adapter. */
    private fun route(method: String, params: String?): Any? {
        val ctx = context ?: return null
        val router = KuiklyRenderAdapterManager.krRouterAdapter ?: return null
        when (method) {
            "openPage" -> {
                val json = params.toJSONObjectSafely()
                router.openPage(ctx, json.optString("pageName"), json.optJSONObject("pageData") ?: JSONObject(), hotReloadIp)
            }
            "closePage" -> router.closePage(ctx)
        }
        return null
    }

    private fun answerText(result: Any?): String = when (result) {
        null -> "{}"
        is JSONObject -> result.toString()
        is Map<*, *> -> JSONObject(result).toString()
        is String -> if (result.trimStart().startsWith("{")) result else JSONObject().put("result", result).toString()
        else -> JSONObject().put("result", result).toString()
    }

    companion object {
        private const val CORE_ENTRY = "com.tencent.kuikly.core.android.KuiklyCoreEntry"

        private var nextInstance = 0
        private val attached = LinkedHashMap<String, KuiklyRenderViewDelegator>()


        internal fun postModuleEvent(context: Context, eventName: String, data: JSONObject) {
            val pagerIds = attached.filterValues { it.context === context }.keys
            if (pagerIds.isEmpty()) return
            NotifyCenter.post(eventName, com.tencent.kuikly.core.nvi.serialization.json.JSONObject(data.toString()), pagerIds)
        }
    }
}
