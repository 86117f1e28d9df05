/*
 * Hosts a Kuikly-rendered page inside a FrameLayout. setWebPageBean checks the page key, adds
 * theme and density to the page parameters and attaches the render delegator to an inner full-size
 * container. The host must forward resume, pause and detach through the kuiklyRenderViewOn
 * methods. Each of those wraps its delegator call and reports any exception to Beacon.
 * Login-state, orientation and a local show-mode broadcast are registered in onFinishInflate and
 * removed in kuiklyRenderViewOnDetach, and their changes are relayed to the page as named events
 * or re-broadcast locally. The cached localTheme and localFluc values make the theme and show-mode
 * rebroadcasts fire only when the value has really changed.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.appconfig.PConfigurationCore
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.adapter.KuiklyRenderAdapterManager
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator
import com.tencent.kuikly.core.render.android.expand.module.a
import com.tencent.portfolio.OrientationManager
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.func_kuiklymodule.adapter.KRFontAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRImageAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRLogAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRRouterAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRThreadAdapter
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotFixBundleManager
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.sd.core.model.WebPageBean

import org.json.JSONException
import org.json.JSONObject

/**
 * The same instance acts as render host, login-state listener and orientation listener, so
 * registering and unregistering always pass this.
 */
class KuiklyCommonViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), PortfolioLoginStateListener, KuiklyBaseRenderViewDelegator, OrientationManager.OnOrientationChangeListener {
    /**
     * Stays null until setWebPageBean runs, and while it is null every lifecycle error report
     * falls back to empty page name and params.
     */
    private var mWebPageBean: WebPageBean? = null

    /**
     * Set in loadKuiklyView from the hot-fix lookup and sent as contextCode in every error report.
     */
    override var useDexMode = false
    override var debugTextView: TextView? = null
    override var krContainerView: ViewGroup? = null
    /**
     * Built with this container as its host, and all page lifecycle calls and events pass through
     * it.
     */
    override val kuiklyRenderViewDelegator: KuiklyRenderViewDelegator = KuiklyRenderViewDelegator(this)

    /**
     * Theme snapshot taken at construction, which notifyThemeChanged compares against so it
     * broadcasts only on a real change.
     */
    private var localTheme = SkinConfig.getSkinState(TPJarEnv.applicationContext)
    /**
     * Show-mode snapshot that fluncReceiver compares against in the same way.
     */
    private var localFluc = BaseUtilsRunningStatus.getShowModeJson()
    /**
     * Filled by registerListeners. While it is null, login and user-info updates are not
     * forwarded, but logout still is.
     */
    private var loginComponent: LoginComponent? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // The page renders into this child rather than into the container itself, and the child
        // fills the container in both directions.
        krContainerView = FrameLayout(context)
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(krContainerView!!, layoutParams)
    }


    /**
     * Returns early with a launch-params report when the bean is missing or its p_key is empty, so
     * onAttach is only reached with a page name.
     */
    private fun loadKuiklyView() {
        mWebPageBean ?: run {
            QLog.d("KuiklyFragment", "非法的跳转参数: null")
            beaconReport(
                eventName = "kuikly_launch_params_error",
                mapOf(
                    "pageName" to "", "params" to "", "reason" to "[View] Invalid Params"
                )
            )
            return
        }
        if (TextUtils.isEmpty(mWebPageBean!!.p_key)) {
            QLog.d("KuiklyFragment", "非法的跳转参数: null")
            beaconReport(
                eventName = "kuikly_launch_params_error",
                mapOf(
                    "pageName" to "",
                    "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to "[View] Invalid Params"
                )
            )
            return
        }
        // Without a container nothing is attached and nothing is reported.
        val containerView = krContainerView ?: return
        // A non-empty result switches the page to dex mode below.
        val contextCodePath = KuiklyHotFixBundleManager.tryToGetKuiklyHotFixContextCodePath(mWebPageBean!!.p_key)
        // 添加主题
        mWebPageBean!!.p_param.put("theme", getQSTheme())
        // Both values go into the bean's own p_param, which is the same map handed to onAttach.
        mWebPageBean!!.p_param.put("modifiedDensity", PConfigurationCore.application.resources.displayMetrics.density);

        // For example, null or "" gives false, and any other path gives true.
        useDexMode = contextCodePath.isNullOrEmpty().not()
        // The label is added and refreshed after useDexMode is set, so it shows the mode just
        // chosen.
        addDebugLabel(this)
        updateDebugLabel()
        // Attach failures are caught and reported with the page key, params and mode instead of
        // reaching the caller.
        try {
            kuiklyRenderViewDelegator.onAttach(containerView, contextCodePath!!, mWebPageBean!!.p_key, mWebPageBean!!.p_param)
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                eventName = "kuikly_onattach_error",
                mapOf(
                    "pageName" to mWebPageBean!!.p_key,
                    "params" to mWebPageBean!!.toJson(),
                    "reason" to (e.message ?: ""),
                    "contextCode" to if (useDexMode) "true" else "false"
                )
            )
        }

    }

    /**
     * Each call replaces the bean and runs the whole load again.
     */
    fun setWebPageBean(webPageBean: WebPageBean) {
        mWebPageBean = webPageBean
        loadKuiklyView()
    }

    /**
     * Does nothing without a context. Otherwise it passes the orientation notification name and an
     * empty JSON object to a.
     */
    private fun notifyCurrentOrientationToFront() {
        val activity = this.context ?: return
        a(activity, "UIDeviceOrientationDidChangeNotification", JSONObject())
    }

    override fun orientationChanged() {
        notifyCurrentOrientationToFront()
    }

    /**
     * Follows the same route as the listener callback above, so the page gets the same
     * notification either way.
     */
    fun horizontalChanged() {
        notifyCurrentOrientationToFront()
    }

    /**
     * Maps the current skin state to a page theme name: skin_state_white gives blue,
     * skin_state_panda gives panda, and black or any unknown state gives black.
     */
    private fun getQSTheme(): String {
        var currentTheme = SkinConfig.getSkinState(TPJarEnv.applicationContext)

        return currentTheme.let {
            when (it) {
                "skin_state_white" -> "blue"
                "skin_state_black" -> "black"
                "skin_state_panda" -> "panda"
                else -> "black"
            }
        }
    }

    fun getKRContainerView(): ViewGroup? {
        return krContainerView
    }

    fun sendPageEvent(event: String, eventData: Map<String, Any>) {
        kuiklyRenderViewDelegator.sendEvent(event, eventData)
    }

    /**
     * The static init runs once, when the class is first used, so the adapters are in place before
     * any instance attaches a page.
     */
    companion object {
        const val TAG = "KuiklyCommonViewContainer"

        init {
            KuiklyRenderAdapterManagerInit()
        }

        private fun KuiklyRenderAdapterManagerInit() {
            KuiklyRenderAdapterManager.apply {
                krImageAdapter = KRImageAdapter
                krLogAdapter = KRLogAdapter
                krFontAdapter = KRFontAdapter
                krRouterAdapter = KRRouterAdapter
                krThreadAdapter = KRThreadAdapter
            }
        }
    }

    /**
     * Updates localTheme before broadcasting, so repeated calls with an unchanged skin send
     * nothing. The intent carries the state and theme JSON as a string extra named params.
     */
    @Throws(JSONException::class)
    private fun notifyThemeChanged() {
        val currentTheme = SkinConfig.getSkinState(TPJarEnv.applicationContext)
        if (localTheme != currentTheme) {
            localTheme = currentTheme

            val params = JSONObject().apply {
                put("state", "success")
                put("theme", getQSTheme())
            }

            val context = PConfigurationCore.sApplicationContext
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val intent = Intent("onThemeChange").apply {
                putExtra("params", params.toString())
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    @Throws(JSONException::class)
    fun onThemeUpdate() {
        notifyThemeChanged()
    }

    /**
     * The boss report is made whenever there is a context and a non-empty page key, even if
     * onResume threw.
     */
    fun kuiklyRenderViewOnResume() {
        try {
            kuiklyRenderViewDelegator.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                eventName = "kuikly_onresume_error",
                mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""),
                    "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to e.message.orEmpty(),
                    "contextCode" to if (useDexMode) "true" else "false"
                )
            )
        }

        if (this.context != null && mWebPageBean != null && !mWebPageBean!!.p_key.isNullOrEmpty()) {
            MDMG.getBossReportComponent().reportEvent(this.context, "KuiklyView-${mWebPageBean?.p_key}")
        }
    }

    /**
     * Works like resume: the delegator error is reported to Beacon, then the boss report is made
     * under the same context and page-key conditions.
     */
    fun kuiklyRenderViewOnPause() {
        try {
            kuiklyRenderViewDelegator.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                eventName = "kuikly_onpause_error",
                mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""),
                    "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to (e.message ?: ""),
                    "contextCode" to if (useDexMode) "true" else "false"
                )
            )
        }

        if (this.context != null && mWebPageBean != null && !mWebPageBean!!.p_key.isNullOrEmpty()) {
            MDMG.getBossReportComponent().reportError(this.context, "KuiklyView-${mWebPageBean?.p_key}")
        }
    }

    /**
     * Listeners are removed before the delegator detaches, so no login, orientation or show-mode
     * callback reaches a detached page. The removal also happens when onDetach then throws.
     */
    fun kuiklyRenderViewOnDetach() {
        unregisterListeners()

        try {
            kuiklyRenderViewDelegator.onDetach()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                eventName = "kuikly_ondetach_error",
                mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""),
                    "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to (e.message ?: ""),
                    "contextCode" to if (useDexMode) "true" else "false"
                )
            )
        }
    }

    /**
     * States 1281 and 1286 send onLogin and 1285 sends onUserInfoUpdate, both with the user-info
     * map as JSON and only when a login component was found. States 1282 and 1283 send onLogout
     * with an empty object, and any other state is ignored.
     */
    override fun onPortfolioLoginStateChanged(loginState: Int) {
        when (loginState) {
            1281,
            1286 -> {
                loginComponent?.let { loginComponent ->
                    val loginData = JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly())
                    this.context?.let {
                        a(it, "onLogin", loginData)
                    }
                }
            }
            1282,
            1283 -> {
                this.context?.let {
                    a(it, "onLogout", JSONObject())
                }
            }
            1285 -> {
                loginComponent?.let { loginComponent ->
                    val loginData = JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly())
                    this.context?.let {
                        a(it, "onUserInfoUpdate", loginData)
                    }
                }
            }
        }
    }

    /**
     * Listeners are registered here, so only instances inflated from layout XML get them through
     * this path.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        registerListeners()
    }

    /**
     * Needs a non-null context. The receiver is registered on the local broadcast manager for the
     * global show-mode action only.
     */
    private fun registerListeners() {
        loginComponent = MDMG.getComponent(LoginComponent::class.java)
        loginComponent?.addLoginStateListener(this)
        OrientationManager.getInstance().addOrientationChangeListener(this)
        LocalBroadcastManager.getInstance(this.context!!).apply {
            registerReceiver(fluncReceiver, IntentFilter().apply {
                addAction("BROADCAST_GLOBAL_FLUCSHOWMODE")
            })
        }
    }

    /**
     * Mirrors registerListeners, and the receiver is removed from the same local broadcast manager
     * it was added to.
     */
    private fun unregisterListeners() {
        loginComponent?.removeLoginStateListener(this)
        OrientationManager.getInstance().removeOrientationChangeListener(this)
        ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(this.context!!), fluncReceiver)
    }

    /**
     * Re-reads the show mode on each broadcast. It updates the cache first and re-broadcasts as
     * onFlucShowModeChange only when the value differs, so duplicate broadcasts are dropped.
     */
    val fluncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val showModeJson = BaseUtilsRunningStatus.getShowModeJson()
            if (localFluc != showModeJson) {
                localFluc = showModeJson
                val application = PConfigurationCore.sApplicationContext
                LocalBroadcastManager.getInstance(application).sendBroadcast(
                    Intent("onFlucShowModeChange").apply {
                        putExtra("params", showModeJson)
                    }
                )
            }
        }
    }


    /**
     * Builds one Beacon event whose code is the event name, adds each map entry as a parameter,
     * then reports it.
     */
    private fun beaconReport(eventName: String, params: Map<String, String>) {
        val eventBuilder = BeaconEvent.builder()
            .withAppKey("YOUR_BEACON_APP_KEY").withCode(eventName)
        params.forEach { (key, value) -> eventBuilder.withParams(key, value) }
        BeaconReport.getInstance().report(eventBuilder.build())
    }
}
