// Stand-in for the Kuikly framework's page (com.tencent.kuikly.core.pager): the root compose view
// of a page, its page data, its modules and the page events it hands on to observers.
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.module.MemoryCacheModule
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.setTimeout

interface IPagerEventObserver {
    fun onPagerEvent(pagerEvent: String, eventData: JSONObject)
}

interface IPager : IPagerId {
    val pageData: PageData
    val pagerData: PageData
        get() = pageData
    val pageName: String

    fun <T : Module> acquireModule(name: String): T
    fun <T : Module> getModule(name: String): T?
    fun addPagerEventObserver(observer: IPagerEventObserver)
    fun removePagerEventObserver(observer: IPagerEventObserver)
    fun onPagerEvent(pagerEvent: String, eventData: JSONObject)

    /** Runs [task] on the next turn, after the current one has finished. */
    fun addNextTickTask(task: () -> Unit) {
        setTimeout(pagerId, 0, task)
    }

    /** No layout pass runs here, so the task runs on the next turn. */
    fun addTaskWhenPagerUpdateLayoutFinish(task: () -> Unit) {
        addNextTickTask(task)
    }
}

class SafeAreaInsets(val top: Float, val left: Float, val bottom: Float, val right: Float)

/** What the host tells a page about itself and the device. */
class PageData : BaseObject() {
    var params: JSONObject = JSONObject()
        private set
    var pageViewWidth: Float = 0f
        private set
    var pageViewHeight: Float = 0f
        private set
    var statusBarHeight: Float = 0f
        private set
    var navigationBarHeight: Float = 0f
        private set
    var deviceWidth: Float = 0f
        private set
    var deviceHeight: Float = 0f
        private set
    var density: Float = 1f
        private set
    var platform: String = "android"
        private set
    var safeAreaInsets: SafeAreaInsets = SafeAreaInsets(0f, 0f, 0f, 0f)
        private set
    var isIphoneX: Boolean = false
        private set
    var activityWidth: Float = 0f
        private set
    var activityHeight: Float = 0f
        private set
    var appVersion: String = ""
        private set
    var osVersion: String = ""
        private set

    val isIOS: Boolean
        get() = platform == "iOS"
    val isAndroid: Boolean
        get() = platform == "android"
    val isOhOs: Boolean
        get() = platform == "ohos"

    @JvmName("isIOSPlatform")
    fun isIOS(): Boolean = isIOS

    @JvmName("isAndroidPlatform")
    fun isAndroid(): Boolean = isAndroid

    @JvmName("isOhOsPlatform")
    fun isOhOs(): Boolean = isOhOs

    /** Reads the host's page data: the page's own params under "param", the rest about the device. */
    fun init(data: JSONObject) {
        params = data.optJSONObject("param") ?: JSONObject()
        pageViewWidth = data.optDouble("rootViewWidth", 0.0).toFloat()
        pageViewHeight = data.optDouble("rootViewHeight", 0.0).toFloat()
        statusBarHeight = data.optDouble("statusBarHeight", 0.0).toFloat()
        navigationBarHeight = data.optDouble("navigationBarHeight", 0.0).toFloat()
        deviceWidth = data.optDouble("deviceWidth", 0.0).toFloat()
        deviceHeight = data.optDouble("deviceHeight", 0.0).toFloat()
        activityWidth = data.optDouble("activityWidth", pageViewWidth.toDouble()).toFloat()
        activityHeight = data.optDouble("activityHeight", pageViewHeight.toDouble()).toFloat()
        density = data.optDouble("density", 1.0).toFloat()
        platform = data.optString("platform", "android")
        isIphoneX = data.optBoolean("isIphoneX", false)
        appVersion = data.optString("appVersion", "")
        osVersion = data.optString("osVersion", "")
        val insets = data.optJSONObject("safeAreaInsets")
        if (insets != null) {
            safeAreaInsets = SafeAreaInsets(
                insets.optDouble("top", 0.0).toFloat(), insets.optDouble("left", 0.0).toFloat(),
                insets.optDouble("bottom", 0.0).toFloat(), insets.optDouble("right", 0.0).toFloat()
            )
        }
    }

    internal fun updateRootViewSize(width: Float, height: Float) {
        pageViewWidth = width
        pageViewHeight = height
    }
}

abstract class Pager : ComposeView<ComposeAttr, ComposeEvent>(), IPager {

    override val pageData: PageData = PageData()

    override val pagerData: PageData
        get() = pageData

    override var pageName: String = ""
        internal set

    private val observers = ArrayList<IPagerEventObserver>()
    private var modules: MutableMap<String, Module>? = null

    override fun createAttr(): ComposeAttr = ComposeAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()
    override fun viewName(): String = "RootView"

    /** Modules the page adds to the framework's own, by the names acquireModule uses. */
    open fun createExternalModules(): Map<String, Module>? = null

    open fun debugUIInspector(): Boolean = false

    private fun modules(): MutableMap<String, Module> {
        modules?.let { return it }
        val all = LinkedHashMap<String, Module>()
        all[NotifyModule.MODULE_NAME] = NotifyModule()
        all[CalendarModule.MODULE_NAME] = CalendarModule()
        all[CodecModule.MODULE_NAME] = CodecModule()
        all[SharedPreferencesModule.MODULE_NAME] = SharedPreferencesModule()
        all[RouterModule.MODULE_NAME] = RouterModule()
        all[MemoryCacheModule.MODULE_NAME] = MemoryCacheModule()
        modules = all
        createExternalModules()?.let { all.putAll(it) }
        all.values.forEach { it.pagerId = pagerId }
        return all
    }

    override fun <T : Module> acquireModule(name: String): T =
        getModule(name) ?: throw IllegalStateException("module $name not registered on page $pageName")

    @Suppress("UNCHECKED_CAST")
    override fun <T : Module> getModule(name: String): T? = modules()[name] as? T

    override fun addPagerEventObserver(observer: IPagerEventObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    override fun removePagerEventObserver(observer: IPagerEventObserver) {
        observers.remove(observer)
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {}

    /** Called by the framework before the page is built, with the host's page data. */
    open fun onCreatePager(pagerId: String, pageData: JSONObject) {
        this.pagerId = pagerId
        this.pageData.init(pageData)
    }

    open fun pageDidAppear() {}
    open fun pageDidDisappear() {}
    open fun pageWillDestroy() {}
    open fun onDestroyPager() {}
    open fun themeDidChanged(data: JSONObject) {}

    /** Hands a page event from the host to the page's lifecycle and its observers. */
    fun onReceivePagerEvent(pagerEvent: String, eventData: JSONObject) {
        when (pagerEvent) {
            "viewDidAppear", "pageDidAppear" -> pageDidAppear()
            "viewDidDisappear", "pageDidDisappear" -> pageDidDisappear()
            "themeDidChanged" -> themeDidChanged(eventData)
            "rootViewSizeDidChanged" -> {
                val width = eventData.optDouble("width", pageData.pageViewWidth.toDouble()).toFloat()
                val height = eventData.optDouble("height", pageData.pageViewHeight.toDouble()).toFloat()
                pageData.updateRootViewSize(width, height)
                layoutFrameDidChanged(Frame(0f, 0f, width, height))
            }
        }
        observers.toList().forEach { it.onPagerEvent(pagerEvent, eventData) }
    }

    /** Builds the page's tree: willInit(), didInit(), created(), then body. */
    fun buildPage() {
        willInit()
        didInit()
        createRenderView()
        com.tencent.kuikly.core.base.buildPagerBody(this)
    }

    fun destroyPage() {
        pageWillDestroy()
        onDestroyPager()
        modules?.values?.forEach { it.onDestroy() }
        com.tencent.kuikly.core.base.disposePager(this)
    }
}
