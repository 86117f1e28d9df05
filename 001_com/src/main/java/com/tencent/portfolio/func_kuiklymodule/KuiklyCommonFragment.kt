/*
 * Hosts a Kuikly-rendered page in a lazily built fragment. It reads page info from the fragment
 * arguments, adds theme and density parameters, and attaches the page to the render delegator
 * using either code downloaded from a debug hot-reload host or a hot-fix bundle path. The
 * visibility callbacks drive the delegator's resume and pause, onDestroy detaches it, and each
 * failure becomes a Beacon event carrying the page key, the parameters and the dex-mode flag.
 * Login, orientation, show-mode and volume listeners are registered in onCreate and removed in
 * onDestroy, so those two calls must stay paired. Theme and show-mode changes are compared with
 * cached values and rebroadcast locally only when they differ.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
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
import com.tencent.foundation.thread.TPThreadService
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
import com.tencent.portfolio.widget.LazyFragment
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.sd.core.model.WebPageBean

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

open class KuiklyCommonFragment : LazyFragment(), KuiklyBaseRenderViewDelegator, PortfolioLoginStateListener,
    OrientationManager.OnOrientationChangeListener {
    companion object {
        const val KEY_HOT_RELOAD_IP = "hotReloadIp"
        const val TAG = "KuiklyFragment"

        /**
         * Runs once, when the class is first initialized, so every instance shares the adapters
         * set on the global KuiklyRenderAdapterManager before any page renders.
         */
        init {
            registerAdapters()
        }

        private fun registerAdapters() {
            KuiklyRenderAdapterManager.krImageAdapter = KRImageAdapter
            KuiklyRenderAdapterManager.krLogAdapter = KRLogAdapter
            KuiklyRenderAdapterManager.krFontAdapter = KRFontAdapter
            KuiklyRenderAdapterManager.krRouterAdapter = KRRouterAdapter
            KuiklyRenderAdapterManager.krThreadAdapter = KRThreadAdapter
        }
    }

    override var debugTextView: TextView? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Kuikly渲染容器
     */
    override var krContainerView: ViewGroup? = null

    /**
     * Set only when the arguments parse and yield a non-empty p_key; otherwise it stays null and
     * the lifecycle reports fall back to empty strings.
     */
    private var mWebPageBean: WebPageBean? = null

    /**
     * Receives this fragment as its host, so onAttach, onResume, onPause, onDetach and sendEvent
     * all act on the page this fragment shows.
     */
    override val kuiklyRenderViewDelegator = KuiklyRenderViewDelegator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listeners are registered here, not in the lazy view callback, so they exist for the
        // fragment's whole life and match the removal in onDestroy.
        registerListener()
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragemnt_layout_kr)
        val rootView = contentView
        krContainerView = rootView.findViewById(R.id.kuikly_content)

        // This runs before the page info check, so it happens even when the method returns early
        // below.
        addDebugLabel(rootView as FrameLayout)
        // Invalid page info has already been reported by getRouterInfo, so nothing is attached and
        // the container stays empty.
        mWebPageBean = getRouterInfo() ?: return
        val webPageBean = mWebPageBean ?: return
        //设置主题参数
        webPageBean.p_param["theme"] = getQSTheme()
        // The raw screen density goes to the page with the other parameters.
        webPageBean.p_param["modifiedDensity"] = PConfigurationCore.application.resources.displayMetrics.density
        val hotReloadIp = webPageBean.p_param[KEY_HOT_RELOAD_IP].takeIf { PConfigurationCore.isDebuggable() } as String? ?: ""
        val pageName = webPageBean.p_key
        if (hotReloadIp.isNotEmpty()) {
            //使用动态拉取代码逻辑
            this.useDexMode = true
            updateDebugLabel()
            // The download runs on the sub-thread pool, and the callback runs on OkHttp's callback
            // thread.
            fetchDexContextCode(pageName, hotReloadIp) {
                // onAttach is posted through TPThreadService instead of being called from the
                // network thread that delivered the file path.
                TPThreadService.getInst().post {
                    kuiklyRenderViewDelegator.onAttach(
                        krContainerView!!, it, webPageBean.p_key, webPageBean.p_param
                    )
                }
            }
        } else {
            // Gives a downloaded hot-fix code path for this page when one exists; a null or empty
            // result means no dynamic code, and useDexMode becomes false.
            val contextCode = KuiklyHotFixBundleManager.tryToGetKuiklyHotFixContextCodePath(pageName)
            this.useDexMode = !contextCode.isNullOrEmpty()
            updateDebugLabel()
            try {
                kuiklyRenderViewDelegator.onAttach(krContainerView!!, contextCode!!, pageName, webPageBean.p_param)
            } catch (e: Exception) {
                e.printStackTrace()
                // The error is logged and sent as kuikly_onattach_error, and the fragment stays
                // open without a rendered page.
                beaconReport(
                    event = "kuikly_onattach_error", params = mapOf(
                        "pageName" to pageName, "params" to webPageBean.toJson(),
                        "reason" to (e.message ?: ""), "contextCode" to (if (useDexMode) "true" else "false")
                    )
                )
            }
        }
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        // Pushes the new theme to the page only if the skin really changed since the last
        // notification.
        notifyThemeChanged()
    }

    /**
     * Last skin state sent to the page, taken when the fragment is constructed and updated by
     * notifyThemeChanged.
     */
    private var localTheme = SkinConfig.getSkinState(TPJarEnv.appContext)
    /**
     * Last show-mode JSON sent, used by fluncReceiver to skip unchanged broadcasts.
     */
    private var localFluc = BaseUtilsRunningStatus.getShowModeJson()

    private fun notifyThemeChanged() {
        val theme = SkinConfig.getSkinState(TPJarEnv.appContext)
        // Repeated theme updates with the same skin send nothing; the page gets an onThemeChange
        // local broadcast only on a real change.
        if (this.localTheme != theme) {
            this.localTheme = theme
            val jsonObject = JSONObject()
            jsonObject.put("state", "success")
            jsonObject.put("theme", getQSTheme())
            val localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            val intent = Intent("onThemeChange").apply {
                putExtra("params", jsonObject.toString())
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    private fun notifyCurrentOrientationToFront() {
        // Passes an event name and an empty JSON object to a on the context; nothing is sent once
        // the fragment is detached and context is null.
        context?.a("UIDeviceOrientationDidChangeNotification", JSONObject())
    }

    override fun orientationChanged() {
        notifyCurrentOrientationToFront()
    }
    /**
     * Public entry for callers outside OrientationManager; it sends the same notification as
     * orientationChanged.
     */
    fun horizontalChanged() {
        notifyCurrentOrientationToFront()
    }

    private fun getQSTheme(): String {
        val curTheme = SkinConfig.getSkinState(TPJarEnv.appContext)
        // Unknown skin states fall back to black, so "skin_state_white" maps to "blue" and any
        // other unlisted state gives "black".
        val qsTheme = when (curTheme) {
            "skin_state_black" -> "black"
            "skin_state_white" -> "blue"
            "skin_state_panda" -> "panda"
            else -> "black"
        }
        return qsTheme
    }

    /**
     * Only delegates; page resume and pause are driven from onAppear and onDisappear instead.
     */
    override fun onResumeLazy() {
        super.onResumeLazy()
    }

    override fun onPauseLazy() {
        super.onPauseLazy()
    }

    override fun onAppear() {
        super.onAppear()
        try {
            // Resumes the page each time the fragment becomes visible; an exception is reported as
            // kuikly_onresume_error and not rethrown.
            kuiklyRenderViewDelegator.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                event = "kuikly_onresume_error", params = mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""), "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to (e.message ?: ""), "contextCode" to (if (useDexMode) "true" else "false")
                )
            )
        }
        // A page-view event named "KuiklyView-" plus the page key is reported only when a context
        // exists and the key is non-empty.
        context?.let { ctx ->
            mWebPageBean?.p_key?.apply {
                if (isNotEmpty()) {
                    MDMG.getBossReportComponent().reportEvent(ctx, "KuiklyView-${mWebPageBean?.p_key}")
                }
            }
        }
    }

    override fun onDisappear() {
        super.onDisappear()
        try {
            // Pauses the page when the fragment is hidden; failures are reported as
            // kuikly_onpause_error.
            kuiklyRenderViewDelegator.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                event = "kuikly_onpause_error", params = mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""), "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to (e.message ?: ""), "contextCode" to (if (useDexMode) "true" else "false")
                )
            )
        }
        context?.let { ctx ->
            mWebPageBean?.p_key?.apply {
                if (isNotEmpty()) {
                    // Uses reportError with the same "KuiklyView-" name as the visible event.
                    MDMG.getBossReportComponent().reportError(ctx, "KuiklyView-${mWebPageBean?.p_key}")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeListener()
        // The executor is lazy, so this access creates the pool if it was never used before
        // shutting it down.
        subThreadPoolExecutor.shutdown()
        try {
            // Detach runs last, after listeners are removed, so no login or broadcast event
            // reaches a detached page.
            kuiklyRenderViewDelegator.onDetach()
        } catch (e: Exception) {
            e.printStackTrace()
            beaconReport(
                event = "kuikly_ondetach_error", params = mapOf(
                    "pageName" to (mWebPageBean?.p_key ?: ""), "params" to (mWebPageBean?.toJson() ?: ""),
                    "reason" to (e.message ?: ""), "contextCode" to (if (useDexMode) "true" else "false")
                )
            )
        }
    }

    /**
     * 向KuiklyRenderView发送事件
     * @param event 事件名
     * @param eventData 事件数据
     */
    fun sendPageEvent(event: String, eventData: Map<String, Any>) {
        // Logs the event, then forwards it unchanged to the page through the delegator.
        QLog.d(TAG, "sendEvent: event is $event | eventData is $eventData")
        kuiklyRenderViewDelegator.sendEvent(event, eventData)
    }

    /**
     * 获取Kuikly渲染容器
     */
    fun getKuiklyContainerView(): ViewGroup? {
        return krContainerView
    }

    //是否使用动态下发的contextCode
    override var useDexMode: Boolean = false

    /**
     * Non-null only if MDMG supplies a LoginComponent; onLogin and onUserInfoUpdate are sent only
     * in that case.
     */
    private var loginComponent: LoginComponent? = null

    override fun onPortfolioLoginStateChanged(state: Int) {
        when (state) {
            // States 1281 and 1286 send onLogin with the user info map, 1282 and 1283 send
            // onLogout with an empty object, 1285 sends onUserInfoUpdate, and any other state is
            // ignored.
            1281, 1286 -> {
                if (loginComponent != null) {
                    context?.a("onLogin", JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly()))
                }
            }

            1282, 1283 -> {
                context?.a("onLogout", JSONObject())
            }

            1285 -> {
                if (loginComponent != null) {
                    context?.a("onUserInfoUpdate", JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly()))
                }
            }
        }
    }

    private fun registerListener() {
        loginComponent = MDMG.getComponent(LoginComponent::class.java)
        loginComponent?.addLoginStateListener(this)
        OrientationManager.getInstance().addOrientationChangeListener(this)
        // onCreate runs after the fragment is attached, so context is available here.
        var localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        val broadIntentFilter = IntentFilter().apply {
            addAction("BROADCAST_GLOBAL_FLUCSHOWMODE")
        }
        // Only the show-mode action is registered on the local broadcast manager; the volume
        // receiver uses a context registration below.
        localBroadcastManager.registerReceiver(fluncReceiver, broadIntentFilter)
        registerSystemReceiver()
    }
    private fun removeListener() {
        loginComponent?.removeLoginStateListener(this)
        OrientationManager.getInstance().removeOrientationChangeListener(this)
        var localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        ReceiverMonitor.unregisterReceiver(localBroadcastManager, fluncReceiver)
        unregisterSystemReceiver()
    }

    /**
     * Reacts to the show-mode broadcast by rereading the show-mode JSON and rebroadcasting it as
     * onFlucShowModeChange only when it differs from localFluc.
     */
    val fluncReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val flucShowModeJson = BaseUtilsRunningStatus.getShowModeJson()
            if (localFluc != flucShowModeJson) {
                localFluc = flucShowModeJson
                var localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                val intent = Intent("onFlucShowModeChange").apply {
                    putExtra("params", flucShowModeJson)
                }
                localBroadcastManager.sendBroadcast(intent)
            }
        }
    }

    /**
     * Two threads serve fetchDexContextCode; the pool is created on first use.
     */
    private val subThreadPoolExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(2)
    }

    private val mSystemReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // Filters by action, case-insensitively, because the receiver may be handed other
            // intents.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent?.action, true)) {
                var jsonObject = JSONObject()
                ctx?.apply {
                    (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
                        // The current music-stream volume is added only when the audio service is
                        // available; otherwise an empty object is sent.
                        jsonObject.put("AVSystemController_AudioVolumeNotificationParameter", it.getStreamVolume(AudioManager.STREAM_MUSIC))
                    }
                }
                context?.a("AVSystemController_SystemVolumeDidChangeNotification", jsonObject)
            }
        }
    }

    private fun registerSystemReceiver() {
        context?.let {
            val broadcastFilter = IntentFilter()
            broadcastFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
            // Android 14 and later need an export flag for context-registered receivers, so the
            // flag-taking overload is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverMonitor.registerReceiver(it, mSystemReceiver, broadcastFilter, Context.RECEIVER_EXPORTED)
            } else {
                ReceiverMonitor.registerReceiver(it, mSystemReceiver, broadcastFilter)
            }
        }
    }

    private fun unregisterSystemReceiver() {
        context?.let {
            // Unregistering can throw if the receiver was never registered, for example when
            // context was null in registerSystemReceiver.
            try {
                ReceiverMonitor.unregisterReceiver(it, mSystemReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun execOnSubThread(runnable: () -> Unit) {
        subThreadPoolExecutor.execute(runnable)
    }

    private fun fetchDexContextCode(pageName: String, hotReloadIp: String, result: (String) -> Unit) {
        // All file setup and the request start run off the calling thread.
        execOnSubThread {
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(
                "http://${hotReloadIp}:8017/kuikly_dynamic.apk?_rij_violaUrl=1&hideNav=1&v_nav_immer=1" +
                        "&nv2=2&v_bundleName=${pageName}&v_bg_color=f5f5f5&statusColor=1"
            ).build()
            // The file lives under the app files directory in a kuikly folder, created if missing.
            val dirPath = "${context?.filesDir?.absolutePath}/kuikly"
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val hotFile = File("$dirPath/kuikly_dynamic.apk")
            // Any earlier download is deleted and an empty file is created, so every hot reload
            // starts from a fresh file.
            if (hotFile.exists()) {
                hotFile.delete()
            }
            hotFile.createNewFile()
            // On failure the stack trace is printed and result is not called, so the page is not
            // attached.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        // Only a 2xx response writes the file and calls result; other statuses
                        // leave the empty file and attach nothing.
                        if (response.isSuccessful) {
                            val responseBody = response.body
                            val inputStream = responseBody?.byteStream()
                            FileOutputStream(hotFile).use { outputStream ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // Copies the body in 1024-byte chunks until read returns -1; a
                                // 2500-byte body takes reads of 1024, 1024 and 452 bytes.
                                while (inputStream?.read(buffer).also { len = it ?: 0 } != -1) {
                                    outputStream.write(buffer, 0, len)
                                }
                                outputStream.flush()
                            }
                            // The absolute path is passed on, and onCreateViewLazy uses it as the
                            // context code for onAttach.
                            result(hotFile.absolutePath)
                        }
                    }
                }
            })
        }
    }

    private fun getRouterInfo(): WebPageBean? {
        // The page info arrives as a serialized WebPageBean string under param_page_info.
        val webPageParamsStr = arguments?.getString("param_page_info")
        val webPageBean = WebPageBean.toObj(webPageParamsStr)
        if (webPageBean == null) {
            QLog.d(TAG, "非法的跳转参数[param_page_info]: $webPageParamsStr")
            beaconReport(
                event = "kuikly_launch_params_error", params = mapOf(
                    "pageName" to "", "params" to (webPageParamsStr ?: ""), "reason" to "[Page] Invalid Params"
                )
            )
            return null
        }
        // Fills p_key before the empty check, so a bean with only p_url can still pass.
        appendMapKey(webPageBean)
        // A bean that parses but has no page key is rejected and reported with the same
        // kuikly_launch_params_error event.
        if (TextUtils.isEmpty(webPageBean.p_key)) {
            QLog.d(TAG, "非法的跳转参数[p_key]: ${webPageBean.p_key}")
            beaconReport(
                event = "kuikly_launch_params_error", params = mapOf(
                    "pageName" to "", "params" to (webPageParamsStr ?: ""), "reason" to "[Page] Invalid Params"
                )
            )
            return null
        }
        return webPageBean
    }

    private fun appendMapKey(webPageBean: WebPageBean) {
        // Only acts when p_key is empty and p_url is present; an existing p_key is never replaced.
        if (TextUtils.isEmpty(webPageBean.p_key) && !TextUtils.isEmpty(webPageBean.p_url)) {
            webPageBean.p_url.let {
                QLog.d(TAG, "跳转参数中无[p_key], 准备通过[p_url]获取, [p_url]: $it")
                // For a p_url ending in "?appName=Quote" the key becomes "Quote"; with no appName
                // parameter it becomes "Demo".
                var appName = Uri.parse(it).getQueryParameter("appName")
                if (TextUtils.isEmpty(appName)) {
                    appName = "Demo"
                    QLog.d(TAG, "跳转参数中无[p_key], [p_url]无 appName, 设置默认 appName: $appName")
                }
                webPageBean.p_key = appName
            }
        }
    }

    private fun beaconReport(event: String, params: Map<String, String>) {
        // The event name is used as the Beacon code, and each map entry becomes one string
        // parameter.
        val beaconEventBuilder = BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode(event)
        params.entries.forEach { (k, v) ->
            beaconEventBuilder.withParams(k, v)
        }
        BeaconReport.getInstance().report(beaconEventBuilder.build())
    }

    /**
     * Only delegates; visibility handling is done in onAppear and onDisappear.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun gotoTop(animation: Boolean) {
        // Sends a gotoTop event whose animation flag tells the page whether to animate.
        sendPageEvent("gotoTop", mapOf("animation" to animation))
    }

}
