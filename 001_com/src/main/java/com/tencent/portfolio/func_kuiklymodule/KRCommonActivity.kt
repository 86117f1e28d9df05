/*
 * Hosts a Kuikly page inside an activity. onCreate reads the page name and an optional hot-reload
 * address from the intent. It builds page data from the intent's JSON plus app, theme and density
 * values, then attaches the render delegator to the kr_container view. With a hot-reload address,
 * the page package is first downloaded on a two-thread pool and attach runs on the UI thread with
 * the local file path; otherwise attach gets an empty source. Lifecycle calls go to the delegator,
 * and login, theme and show-mode changes reach the page as module events or local broadcasts.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.kuikly.core.render.android.adapter.KuiklyRenderAdapterManager
import com.tencent.kuikly.core.render.android.css.ktx.a as jsonToMap
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator
import com.tencent.kuikly.core.render.android.expand.module.a as sendModuleEvent
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.func_kuiklymodule.adapter.KRFontAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRImageAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRLogAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRRouterAdapter
import com.tencent.portfolio.func_kuiklymodule.adapter.KRThreadAdapter
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Satisfies KuiklyBaseRenderViewDelegator through the delegator, container, debug label and
 * dex-mode members below, and receives login state changes as a PortfolioLoginStateListener.
 */
@Deprecated("已废弃，请使用KuiklyCommonActivity")
class KRCommonActivity : TPBaseFragmentActivity(), PortfolioLoginStateListener, KuiklyBaseRenderViewDelegator {

    /**
     * Created with the activity; onCreate attaches it, the resume and pause overrides forward to
     * it, and onDestroy detaches it.
     */
    override val kuiklyRenderViewDelegator = KuiklyRenderViewDelegator(this)

    /**
     * Null until onCreate finds kr_container; the attach calls use !! on it and addDebugLabel
     * casts it to FrameLayout, so the layout must supply a FrameLayout with that id.
     */
    override var krContainerView: ViewGroup? = null

    /**
     * Set in registerListener; while null, onLogin and onUserInfoUpdate are not sent, but onLogout
     * still is.
     */
    private var loginComponent: LoginComponent? = null

    /**
     * Last skin state seen, captured at construction; notifyThemeChanged broadcasts only when the
     * current state differs from it.
     */
    private var localTheme: String? = SkinConfig.getSkinState(TPJarEnv.appContext)
    private var localFluc: String? = BaseUtilsRunningStatus.getShowModeJson()

    /**
     * Created on first use; onDestroy calls shutdown on it, which creates the pool even when no
     * download ran.
     */
    private val subThreadPoolExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(2)
    }

    override var debugTextView: TextView? = null

    /**
     * Set in onCreate to true only when a hot-reload address was passed, before the debug label is
     * added and updated.
     */
    override var useDexMode: Boolean = false

    /**
     * Falls back to NewsPage when the extra is missing or empty, so an intent without pageName
     * opens "NewsPage".
     */
    private fun getPageName(): String {
        var pageName = intent.getStringExtra(KEY_PAGE_NAME) ?: ""
        if (pageName.isNotEmpty()) {
            return pageName
        }
        return "NewsPage"
    }

    private fun getHotReloadIp(): String {
        return intent.getStringExtra(KEY_HOT_RELOAD_IP) ?: ""
    }

    companion object {
        // 约定的key，用于启动page
        const val KEY_PAGE_NAME = "pageName"

        // 约定的key，用于启动page
        const val KEY_PAGE_DATA = "pageData"

        // 约定的key，用于热更新
        const val KEY_HOT_RELOAD_IP = "hotReloadIp"

        /**
         * Runs when the class is initialized, so the adapters are registered before any instance's
         * onCreate attaches a page.
         */
        init {
            install()
        }

        /**
         * 注册相关的Adapter
         */
        private fun install() {
            // Each assignment overwrites the adapter KuiklyRenderAdapterManager held before.
            KuiklyRenderAdapterManager.krImageAdapter = KRImageAdapter
            KuiklyRenderAdapterManager.krLogAdapter = KRLogAdapter
            KuiklyRenderAdapterManager.krFontAdapter = KRFontAdapter
            KuiklyRenderAdapterManager.krRouterAdapter = KRRouterAdapter
            KuiklyRenderAdapterManager.krThreadAdapter = KRThreadAdapter
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.fullScreenMode(this)
        setContentView(R.layout.activity_layout_kr)
        // Adds the login and show-mode listeners; removeListener in onDestroy undoes both.
        registerListener(this)

        krContainerView = findViewById<ViewGroup>(R.id.kr_container)
        useDexMode = getHotReloadIp().isNotEmpty()

        addDebugLabel(krContainerView as FrameLayout)
        updateDebugLabel()
        // A hot-reload attach must wait for the download and hop to the UI thread, because the
        // result callback arrives off the main thread.
        if (getHotReloadIp().isNotEmpty()) {
            fetchDexContextCode(getPageName(), getHotReloadIp()) { source ->
                runOnUiThread {
                    kuiklyRenderViewDelegator.onAttach(
                        krContainerView!!,
                        source,
                        getPageName(),
                        createPageData()
                    )
                }
            }
        } else {
            kuiklyRenderViewDelegator.onAttach(
                krContainerView!!,
                "",
                getPageName(),
                createPageData()
            )
        }

    }

    private fun execOnSubThread(runnable: () -> Unit) {
        subThreadPoolExecutor.execute {
            runnable()
        }
    }

    // 从热更新地址下载产物到本地，完成后回调本地文件路径
    private fun fetchDexContextCode(pageName: String, hotReloadIp: String, result: ((String) -> Unit)) {
        // Folder and file setup runs on the pool, then the request is queued asynchronously, so
        // the callback runs on an OkHttp thread.
        execOnSubThread {
            val client = OkHttpClient()
            val request = Request.Builder().url("http://$hotReloadIp:8017/kuikly_dynamic.apk?_rij_violaUrl=1&hideNav=1&v_nav_immer=1&nv2=2&v_bundleName=$pageName&v_bg_color=f5f5f5&statusColor=1").build()
            val folderPath = this.getContext()?.filesDir?.absolutePath + "/kuikly"
            val folder = File(folderPath)
            if (!folder.exists()) {
               folder.mkdirs()
            }
            // Any earlier download is deleted and an empty file created before the request is
            // sent.
            val jarFile = File(folderPath + "/kuikly_dynamic.apk")
            if (jarFile.exists()) {
                jarFile.delete()
            }
            jarFile.createNewFile()
            // result is invoked only after a successful response is fully written; a failure only
            // prints the stack trace.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (response.isSuccessful) {
                            val inputStream = response.body?.byteStream()
                            FileOutputStream(jarFile).use { fos ->
                                val buffer = ByteArray(1024)
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream.
                                var length: Int = inputStream?.read(buffer) ?: 0
                                while (length != -1) {
                                    fos.write(buffer, 0, length)
                                    length = inputStream?.read(buffer) ?: 0
                                }
                                fos.flush()
                            }
                            // Runs after use has closed the output stream, so attach receives the
                            // path of a finished file.
                            result.invoke(jarFile.absolutePath)
                        }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        kuiklyRenderViewDelegator.onResume()
    }

    override fun onPause() {
        super.onPause()
        kuiklyRenderViewDelegator.onPause()
    }

    /**
     * Detaches the page, drops the listeners, then shuts the pool down; shutdown lets queued tasks
     * finish but rejects new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        kuiklyRenderViewDelegator.onDetach()
        removeListener()
        subThreadPoolExecutor.shutdown()
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        notifyThemeChanged()
    }

    /**
     * For example, switching to skin_state_white sends onThemeChange with params
     * {"state":"success","theme":"blue"}; an unchanged state sends nothing.
     */
    private fun notifyThemeChanged() {
        val newTheme = SkinConfig.getSkinState(TPJarEnv.appContext)
        if (localTheme != newTheme) {
            localTheme = newTheme
            val params = JSONObject()
            params.put("state", "success")
            params.put("theme", getQSTheme())
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(
                Intent("onThemeChange").putExtra("params", params.toString())
            )
        }
    }

    /**
     * Starts from the intent's pageData map, then sets appId, theme and modifiedDensity,
     * overwriting any same-named keys from the intent.
     */
    private fun createPageData(): MutableMap<String, Any> {
        return argsToMap().apply {
            this["appId"] = 1
            this["theme"] = getQSTheme()
            this["modifiedDensity"] = PConfigurationCore.application.resources.displayMetrics.density
        }
    }

    /**
     * skin_state_white gives blue, skin_state_panda gives panda, and any other state, including
     * null, gives black.
     */
    private fun getQSTheme(): String {
        return when (SkinConfig.getSkinState(TPJarEnv.appContext)) {
            "skin_state_white" -> "blue"
            "skin_state_panda" -> "panda"
            else -> "black"
        }
    }

    private fun argsToMap(): MutableMap<String, Any> {
        // With no pageData extra this returns an empty map; a malformed string makes the
        // JSONObject constructor throw JSONException.
        val params = intent.getStringExtra(KEY_PAGE_DATA) ?: return mutableMapOf()
        val paramsJson = JSONObject(params)
        return paramsJson.jsonToMap()
    }

    private fun registerListener(activity: Activity) {
        loginComponent = MDMG.getComponent(LoginComponent::class.java)
        loginComponent?.addLoginStateListener(this)
        // Registers on the local manager, so only in-process broadcasts with the action below
        // reach fluncReceiver.
        LocalBroadcastManager.getInstance(getContext()!!).registerReceiver(
            fluncReceiver,
            IntentFilter().apply {
                addAction("BROADCAST_GLOBAL_FLUCSHOWMODE")
            }
        )
    }

    private fun removeListener() {
        loginComponent?.removeLoginStateListener(this)
        // Unregisters through ReceiverMonitor with the same local manager and receiver used in
        // registerListener.
        ReceiverMonitor.unregisterReceiver(
            LocalBroadcastManager.getInstance(getContext()!!),
            fluncReceiver
        )
    }

    /**
     * Ignores the received intent and rereads the show mode, relaying it as onFlucShowModeChange
     * only when it differs from localFluc, so two identical broadcasts in a row produce one relay.
     */
    private val fluncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            BaseUtilsRunningStatus.getShowModeJson().run {
                if (localFluc != this) {
                    localFluc = this
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(
                        Intent("onFlucShowModeChange").putExtra("params", this)
                    )
                }
            }
        }
    }

    /**
     * 1281 and 1286 send onLogin and 1285 sends onUserInfoUpdate, each carrying the user info map.
     * 1282 and 1283 send onLogout with an empty object, and any other code is ignored.
     */
    override fun onPortfolioLoginStateChanged(loginState: Int) {
        when (loginState) {
            1281,
            1286 -> {
                loginComponent?.let {
                    sendModuleEvent(getContext(), "onLogin", JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly()))
                }
            }
            1282,
            1283 -> {
                sendModuleEvent(getContext(), "onLogout", JSONObject())
            }
            1285 -> {
                loginComponent?.let {
                    sendModuleEvent(getContext(), "onUserInfoUpdate", JSONObject(KuiklyUserInfoHelper.getUserInfoMapForKuikly()))
                }
            }
        }
    }

    /**
     * MethodMonitor is told about the result before the base class handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * MethodMonitor sees the new intent before the base class handles it.
     */
    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
