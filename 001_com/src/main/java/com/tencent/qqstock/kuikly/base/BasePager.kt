/*
 * Serves as the shared base for Kuikly pages, registering the native bridge modules and keeping
 * each page's theme, red/green price colouring, font gear and screen metrics in step with the host
 * app. When the page is created it copies metrics from the page data, applies an optional "theme"
 * launch parameter, asks the app module for system info, and subscribes to theme,
 * fluctuation-colour and font-mode events. The same events also arrive through onPagerEvent.
 * Reactive fields drive a generic two-button dialog and a feedback dialog. On destroy the
 * subscriptions are removed with the references stored during creation.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPagerEventObserver
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.screen.ScreenSetting
import com.tencent.qqstock.kuikly.base.screen.toGear
import com.tencent.qqstock.kuikly.base.theme.BaseTheme
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.base.theme.ThemeManager
import com.tencent.qqstock.kuikly.common.ext.getWindowHeight
import com.tencent.qqstock.kuikly.common.ext.getWindowWidth
import com.tencent.qqstock.kuikly.common.ext.modifiedDensity
import com.tencent.qqstock.kuikly.common.util.initTracker
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.SemiEditorModule
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule
import com.tencent.qqstock.kuikly.module.TPImagePickerModule
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPPushModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPSafeContainerModule
import com.tencent.qqstock.kuikly.module.TPSearchModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.module.TPSmartboxModule
import com.tencent.qqstock.kuikly.module.TPSnapshotModule
import com.tencent.qqstock.kuikly.module.TPStockBrokerModule
import com.tencent.qqstock.kuikly.module.TPStockDetailBizModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.module.TPTipsBizModule
import com.tencent.qqstock.kuikly.module.TPTradeModule
import com.tencent.qqstock.kuikly.module.TPUtilsModule
import com.tencent.qqstock.kuikly.widget.dialog.FeedbackSettingConfirmParams

/**
 * The class registers itself as its own pager event observer in created, so subclasses get theme
 * and size handling without wiring it themselves.
 */
abstract class BasePager : Pager(),IPagerEventObserver {

    companion object {
        /**
         * 标识baseKuiklyBug初始化
         */
        private var KNExceptionTrackerInit: Boolean = false
    }

    /**
     * Setting this to true shows the generic dialog; showDialog(...) fills the text and handler
     * fields first.
     */
    var showDialog by observable(false)

    var dialogTitle by observable("")
    var dialogContent by observable("")
    var dialogLeftButton by observable("")
    var dialogRightButton by observable("")
    /**
     * This holds a wrapper built by showDialog that hides the dialog before passing the button
     * result to the caller's handler.
     */
    var dialogHandler by observable<((result: Int) -> Unit)?>(null)

    var showFeedBackSettingDialog by observable(false)

    var feedBackDialogHandler by observable<((result: FeedbackSettingConfirmParams) -> Unit)?>(null)

    // 主题
    var theme: BaseTheme by observable(ThemeManager.createTheme())

    /**
     * These hold the references returned by subscribeEvent in addThemeListener, and onDestroyPager
     * needs them. If the pager is destroyed before created has run, reading these lateinit fields
     * throws.
     */
    private lateinit var onThemeChangeCallbackRef: String

    private lateinit var onFlucShowModeChangeCallbackRef: String
    // 窗口缩放
    private lateinit var onFontModeChangeRef: String

    /**
     * Width, density, window size and font gear for layout are all kept here and updated from
     * creation, frame changes and pager events.
     */
    val screenSetting = ScreenSetting()
    var activityTaskID: String? = null

    /**
     * The default of 83 matches the fallback used when the system info has no tabBarHeight.
     */
    var tabBarHeight by observable(83)

    /**
     * Subclasses override this to choose the mode passed to ThemeManager.createTheme. The initial
     * theme is built without it, so it takes effect on the first switchSkin.
     */
    open var preferSkinMode: SkinMode = SkinMode.Dark

    /**
     * The keys are the names used by acquireModule in this class, such as
     * "KuiklyBridgeEventModule", "KuiklyBridgeAppModule" and "KuiklyBridgeReportModule". Renaming
     * a key breaks those lookups.
     */
    override fun createExternalModules(): Map<String, Module> {
        return mapOf(
            "HRBridgeModule" to BridgeModule(),
            "KuiklyBridgeNetworkModule" to TPNetworkModule(),
            "KuiklyBridgeCryptionModule" to CryptionModule(),
            "KuiklyBridgeLoginModule" to LoginModule(),
            "KuiklyBridgeStockModule" to TPStockModule(),
            "KuiklyBridgeStockBrokerModule" to TPStockBrokerModule(),
            SemiEditorModule.getModuleName() to SemiEditorModule(),
            "KuiklyBridgeRouterModule" to TPRouterModule(),
            "KuiklyBridgeEventModule" to EventModule(),
            "KuiklyBridgeAppModule" to TPAppModule(),
            "KuiklyBridgeReportModule" to TPReportModule(),
            "KuiklyStorageModule" to TPStorageModule(),
            "KuiklyBridgeImagePickerModule" to TPImagePickerModule(),
            "KuiklyBridgeSmartboxModule" to TPSmartboxModule(),
            "KuiklyBridgeNetInfoModule" to TPNetInfoModule(),
            "KuiklyBridgeShareModule" to TPShareModule(),
            "KuiklyBridgeSnapshotModule" to TPSnapshotModule(),
            "KuiklyBridgeFrameDidChangeModule" to TPFrameDidChangedModule(),
            "KuiklyBridgePushModule" to TPPushModule(),
            "KuiklyBridgeMarketStatusModule" to TPMarketStatusModule(),
            "KuiklyBridgeListSelectorModule" to TDListSelectorModule(),
            "KuiklyBridgeUtilsModule" to TPUtilsModule(),
            "KuiklyBridgeCacheModule" to TPCacheModule(),
            "KuiklyBridgeTradeModule" to TPTradeModule(),
            "KuiklyBridgeSafeContainerModule" to TPSafeContainerModule(),
            "KuiklyBridgeSearchModule" to TPSearchModule(),
            "KuiklyBridgeStockDetailBizModule" to TPStockDetailBizModule(),
            "KuiklyBridgeTipsBizModule" to TPTipsBizModule()
        )
    }

    override fun created() {
        super.created()
        if (!KNExceptionTrackerInit) {
            KNExceptionTrackerInit = true
            // Tracker setup runs only on OhOs, and only for the first pager created in the
            // process.
            if (pageData.isOhOs()) {
                initTracker()
            }
        }

        // The window size is read through the pagerData helpers so the values match the later
        // rootViewSizeChanged update, which uses the same helpers.
        screenSetting.density = pageData.density
        screenSetting.modifiedDensity = pagerData.modifiedDensity
        screenSetting.pageViewWidth = pageData.pageViewWidth
        screenSetting.windowWidth = pagerData.getWindowWidth()
        screenSetting.windowHeight = pagerData.getWindowHeight()
        // The theme strings map "blue" to Light, "black" to Dark and "panda" to Panda, and any
        // other value leaves the theme unchanged. This mapping is repeated in addThemeListener,
        // the onThemeChange subscription and onPagerEvent, so all of them must change together.
        if (pagerData.params.has("theme")) {
            val inputTheme = pagerData.params.optString("theme", "black")
            when (inputTheme) {
                "blue" -> {
                    switchSkin(SkinScheme.Light)
                }

                "black" -> {
                    switchSkin(SkinScheme.Dark)
                }

                "panda" -> {
                    switchSkin(SkinScheme.Panda)

                }
            }
        }

        // 监听主题变化
        addThemeListener()
        // Registering here routes pager events to onPagerEvent below.
        addPagerEventObserver(this)
    }

    override fun onDestroyPager() {
        // All three unsubscribe calls rely on addThemeListener having stored the references. They
        // run before super so the module is still reachable.
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        eventModule.unSubscribeEvent(pager, "onFlucShowModeChange", this.onFlucShowModeChangeCallbackRef)
        eventModule.unSubscribeEvent(pager, "onThemeChange", this.onThemeChangeCallbackRef)
        eventModule.unSubscribeEvent(pager, "onFontModeChange", this.onFontModeChangeRef)
        super.onDestroyPager()
    }

    override fun layoutFrameDidChanged(frame: Frame) {
        super.layoutFrameDidChanged(frame)
        // Only pageViewWidth follows the layout frame; the window width and height change only
        // through the rootViewSizeChanged event.
        screenSetting.pageViewWidth = frame.width
    }

    private fun addThemeListener() {
        //获取主题
        val tpApp = acquireModule<TPAppModule>("KuiklyBridgeAppModule")
        // A null result leaves the defaults in place. Once the callback runs, its theme replaces
        // any skin chosen from the launch parameter. A missing flucShowMode counts as "redup", so
        // isUpRedDownGreen becomes true, and a value such as "greenup" makes it false.
        tpApp.getSystemInfo {
            if (it != null) {
                val themeVersion = it.optString("theme", "black")
                when (themeVersion) {
                    "blue" -> {
                        switchSkin(SkinScheme.Light)
                    }

                    "black" -> {
                        switchSkin(SkinScheme.Dark)
                    }

                    "panda" -> {
                        switchSkin(SkinScheme.Panda)

                    }
                }
                val flucShowMode = it.optString("flucShowMode", "redup")
                theme.isUpRedDownGreen = flucShowMode == "redup"
                tabBarHeight = it.optInt("tabBarHeight", 83)
                // A missing globalFontMode is treated as 1 before toGear converts it into the
                // screen gear.
                val globalFontMode = it.optInt("globalFontMode", 1)
                screenSetting.gear = toGear(globalFontMode)

            }
        }

        // Each subscribeEvent returns a reference that is kept so onDestroyPager can unsubscribe
        // the same callback.
        val eventModule: EventModule = acquireModule("KuiklyBridgeEventModule")
        this.onFlucShowModeChangeCallbackRef = eventModule.subscribeEvent(pager, "onFlucShowModeChange") {
            KLog.d("KuaiXunPage", "收到通知onFlucShowModeChange")
            KLog.d("KuaiXunPage", "通知中收到数据$it")
            if (it != null) {
                val flucShowMode = it.optString("flucShowMode", "redup")
                theme.isUpRedDownGreen = flucShowMode == "redup"
            }
        }

        onFontModeChangeRef = eventModule.subscribeEvent(pager, "onFontModeChange") {
            KLog.d("KuaiXunPage", "收到通知onFontModeChange")
            KLog.d("KuaiXunPage", "通知中收到数据$it")
            if (it != null) {
                val globalFontMode = it.optInt("globalFontMode", 1)
                screenSetting.gear = toGear(globalFontMode)
            }
        }
        this.onThemeChangeCallbackRef = eventModule.subscribeEvent(pager, "onThemeChange") {
            if (it != null) {
                // 切换主题
                when (it.optString("theme", "black")) {
                    "blue" -> {
                        switchSkin(SkinScheme.Light)
                    }

                    "black" -> {
                        switchSkin(SkinScheme.Dark)
                    }

                    "panda" -> {
                        switchSkin(SkinScheme.Panda)

                    }
                }
            }
        }
    }

    /**
     * This only delegates to Pager; theme changes are handled through the onThemeChange event
     * instead.
     */
    override fun themeDidChanged(data: JSONObject) {
        super.themeDidChanged(data)
    }

    fun switchSkin(skinScheme: SkinScheme) {
        // createTheme builds a fresh theme object, so the red/green preference is saved first and
        // copied back. For example, with isUpRedDownGreen false, switching to Panda still gives a
        // Panda theme with isUpRedDownGreen false.
        val upRedDownGreen = theme.isUpRedDownGreen
        theme = ThemeManager.createTheme(skinScheme, preferSkinMode)
        theme.isUpRedDownGreen = upRedDownGreen
    }

    /**
     * The text and the handler are assigned before showDialog becomes true, so the dialog already
     * has its content when it first appears.
     */
    fun showDialog(title: String, content: String, leftButton: String, rightButton: String, handler: (Int) -> Unit) {
        this.dialogTitle = title
        this.dialogContent = content
        this.dialogLeftButton = leftButton
        this.dialogRightButton = rightButton
        // The wrapper hides the dialog and then forwards the button result to the caller.
        this.dialogHandler = {
            this.showDialog = false
            handler.invoke(it)
        }
        this.showDialog = true
    }

    /**
     * This follows the same pattern as showDialog: the handler is wrapped to close the dialog
     * before forwarding the confirmed FeedbackSettingConfirmParams.
     */
    fun showFeedBackNewsSettingDialog(handler: (FeedbackSettingConfirmParams) -> Unit) {
        this.feedBackDialogHandler = {
            this.showFeedBackSettingDialog = false
            handler.invoke(it)
        }
        this.showFeedBackSettingDialog = true
        // An exposure event is reported every time the feedback dialog is opened.
        this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_exposure")
    }

    /**
     * Returning false turns off the UI inspector for every page that extends this class.
     */
    override fun debugUIInspector(): Boolean {
        return false
    }

    /**
     * Subclasses override this hook to react to new launch parameters; the base version does
     * nothing.
     */
    open fun onNewIntent(params:JSONObject){

    }

    /**
     * These event names match those subscribed in addThemeListener, so the same change can arrive
     * both ways. Applying it again only sets the same scheme or flag.
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        when(pagerEvent) {
            "onFlucShowModeChange"->{
                val flucShowMode = eventData.optString("flucShowMode", "redup")
                theme.isUpRedDownGreen = flucShowMode == "redup"
                KLog.d("KuaiXunPage", "onFlucShowModeChange flucShowMode=$flucShowMode, isUpRedDownGreen=${theme.isUpRedDownGreen}")
            }
            "onNewIntent"->{
                val params = JSONObject()
                // Each key is copied as a string into both the page's stored params, overwriting
                // older values, and a fresh object passed to onNewIntent. A numeric value such as
                // 3 reaches both as the string "3".
                eventData.keys().forEach {
                    pagerData.params.put(it, eventData.optString(it))
                    params.put(it, eventData.optString(it))
                }
                onNewIntent(params)
            }

            "onThemeChange"->{
                // 切换主题
                when (eventData.optString("theme", "black")) {
                    "blue" -> {
                        switchSkin(SkinScheme.Light)
                    }

                    "black" -> {
                        switchSkin(SkinScheme.Dark)
                    }

                    "panda" -> {
                        switchSkin(SkinScheme.Panda)

                    }
                }


            }

            "onFontModeChange"->{
                val globalFontMode = eventData.optInt("globalFontMode", 1)
                screenSetting.gear = toGear(globalFontMode)
            }


            "updateActivityTaskID"->{
                activityTaskID = eventData.optString("act_tid")
            }

            "rootViewSizeChanged"->{
                // The new size is written into params and then read back through getWindowWidth
                // and getWindowHeight. That way screenSetting uses the same derivation as created.
                val windowWidth = eventData.optDouble("windowWidth")
                pagerData.params.put("windowWidth", windowWidth)
                val windowHeight = eventData.optDouble("windowHeight")
                pagerData.params.put("windowHeight", windowHeight)
                screenSetting.windowWidth = pagerData.getWindowWidth()
                screenSetting.windowHeight = pagerData.getWindowHeight()

            }
        }
    }
}
