/*
 * Decides whether the selected broker's trade page opens in embed mode or normal mode, and reports
 * the choice through OpenTradePageModeListener. The decision is cached per broker host in
 * brokerEmbedModeMap. On a cache miss, a loading dialog is shown and the user-setting endpoint is
 * requested; the response's gray and trademode flags then fill the cache. Each decided mode is
 * also written to TPMmkvUtil, so an empty, failed or unparseable request falls back to the last
 * saved mode. preloadRequestUserSetting can fill the cache ahead of time, while the broker-tool
 * path fetches the raw setting JSON without touching this cache.
 */
package com.tencent.portfolio.tradex.hs.manager

import android.content.Context
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.tradex.hs.debugger.NoHostHelper
import com.tencent.portfolio.tradex.hs.interfaces.OpenTradePageModeListener
import com.tencent.portfolio.tradex.interfaces.ValidateRequestListener
import com.tencent.portfolio.tradex.manager.TradeBrokerRequestManager
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker
import com.tencent.portfolio.tradex.util.TradeLoadingDialog
import com.tencent.portfolio.tradex.util.TradeURL
import com.tencent.portfolio.utils.TPMmkvUtil
import org.json.JSONObject
import java.util.Hashtable

object TradeWebViewModeManager {

    /**新的查询用户设置的接口*/
    private const val USER_SETTING_PATH = "/cgi-bin/usersetting.cgi"

    /**无登录信息，走老的查询用户设置接口*/
    private const val ZXG_LOGIN_PATH = "/cgi-bin/zxg_login.fcgi"

    /**按券商host缓存的是否嵌入模式*/
    private val brokerEmbedModeMap = mutableMapOf<String, Boolean>()

    /**
     * One shared dialog reference; every callback in requestUserSetting dismisses it, including
     * callbacks for preload requests that never showed it.
     */
    private var loading: TradeLoadingDialog? = null

    /**
     * 获取配置的方式：嵌入模式或原模式
     */
    fun selectOpenTradePageMode(context: Context, openModeListener: OpenTradePageModeListener) {
        // With no selected broker or no web view URL, the listener is never called and no dialog
        // appears.
        val url = getWebViewUrl() ?: return
        val embedScreen = brokerEmbedModeMap[TradeURL.getHost2(url)]
        // A cached value opens immediately with no network call; for example, a cached true goes
        // straight to onSimulationTradeModeOpened.
        if (embedScreen != null) {
            openAndSaveMode(embedScreen, openModeListener)
        } else {
            // Any earlier dialog is dismissed before the reference is replaced.
            dismissDialog()
            loading = TradeLoadingDialog(context)
            loading?.run {
                if (isShowing.not()) show()
            }
            // The listener is called later from the request callbacks, each of which first
            // dismisses the dialog.
            requestUserSetting(openModeListener)
        }
    }

    /**
     * 保存本次打开的模式，并按该模式打开
     */
    private fun openAndSaveMode(isEmbedMode: Boolean, openModeListener: OpenTradePageModeListener) {
        // 存一遍，请求失败时按上次模式打开
        TPMmkvUtil.putBoolean("trade_last_open_container_mode", isEmbedMode)
        // true maps to onSimulationTradeModeOpened and false to onNormalTradeModeOpened;
        // openContainerWithLastMode uses the same mapping.
        if (isEmbedMode) {
            openModeListener.onSimulationTradeModeOpened()
        } else {
            openModeListener.onNormalTradeModeOpened()
        }
    }

    /**
     * 预请求用户设置，有了结果，打开时就不用等待请求
     */
    fun preloadRequestUserSetting() {
        val url = getWebViewUrl() ?: return
        // Skips the request when the host already has a cached mode; the no-op listener means only
        // the cache, cookies and saved mode are updated.
        if (brokerEmbedModeMap[TradeURL.getHost2(url)] == null) {
            requestUserSetting(object : OpenTradePageModeListener {
                override fun onNormalTradeModeOpened() {}
                override fun onSimulationTradeModeOpened() {}
            })
        }
    }

    /**
     * 请求用户配置接口，根据结果决定是否使用嵌入模式
     */
    fun requestUserSetting(openModeListener: OpenTradePageModeListener) {
        // The path depends on login state, and the broker ID is used only when hostless mode is
        // supported.
        val url = userSettingUrl(getWebViewUrl(), TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()?.mBrokerID)
        TradeBrokerRequestManager.requestBrokerBusiness(
                url, Hashtable(), userSettingParams(),
                "executeGetTradeUserSetting",
                object : ValidateRequestListener {
                    override fun validateSuccess(result: TPAsyncRequest.AsyncRequestStruct) {
                        dismissDialog()
                        // A null body is treated like a failure: no cache update, open with the
                        // last saved mode.
                        val data = result.responseDataStr ?: run {
                            openContainerWithLastMode(openModeListener)
                            return
                        }
                        try {
                            val json = JSONObject(data)
                            if (json.has("login_info")) {
                                // Cookies are handed to TradeBrokerRequestManager whenever the
                                // response carries login_info, before the mode flags are read.
                                TradeBrokerRequestManager.setBrokerCookie(json.getJSONObject("login_info"))
                            }
                            // Missing flags default to "0", which disables embed mode; for
                            // example, gray "1" with trademode absent yields false.
                            val gray = json.optString("is_trademode_gray", "0")
                            val trade = json.optString("trademode", "0")
                            //接口返回正确，则更新最新模式，接口异常，不用更新
                            getWebViewUrl()?.let { brokerEmbedModeMap[TradeURL.getHost2(it)] = canOpenEmbedScreen(gray, trade) }

                            // Reads the mode back from the cache under the current host, so the
                            // listener gets the value just stored.
                            getWebViewUrl()?.let { webViewUrl -> brokerEmbedModeMap[TradeURL.getHost2(webViewUrl)]?.let { openAndSaveMode(it, openModeListener) } }
                        } catch (e: Exception) {
                            PLog.d(PLogTag.TRADE_LOG, "解析userSetting异常")
                            openContainerWithLastMode(openModeListener)
                        }
                    }

                    // Like a request failure, this falls back to the saved mode.
                    override fun validateFail(failMsg: String) {
                        dismissDialog()
                        openContainerWithLastMode(openModeListener)
                    }

                    override fun requestFail(failMsg: TPAsyncRequest.AsyncRequestStruct) {
                        dismissDialog()
                        openContainerWithLastMode(openModeListener)
                    }
                })
    }

    private fun getWebViewUrl() = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()?.mWebViewUrl

    /**
     * 券商工具用：拉取指定券商的用户设置，成功时缓存到 TradeBrokerUserSettingManager 并回调设置，
     * 请求或解析失败时回调 null
     */
    fun fetchUserSettingForBrokerTool(broker: BrokerInfoData, callback: (JSONObject?) -> Unit) {
        val url = userSettingUrl(broker.mWebViewUrl, broker.mBrokerID)
        TradeBrokerRequestManager.requestBrokerBusiness(
                url, Hashtable(), userSettingParams(),
                "executeGetTradeUserSetting",
                object : ValidateRequestListener {
                    override fun validateSuccess(result: TPAsyncRequest.AsyncRequestStruct) {
                        val setting = try {
                            result.responseDataStr?.let { JSONObject(it) }
                        } catch (e: Exception) {
                            PLog.d(PLogTag.TRADE_LOG, "解析userSetting异常")
                            null
                        }
                        if (setting != null && setting.has("login_info")) {
                            TradeBrokerRequestManager.setBrokerCookie(setting.getJSONObject("login_info"))
                        }
                        // Unlike validateFail and requestFail, an empty or unparseable body still
                        // reaches cacheSetting, with null, and the callback also gets null.
                        TradeBrokerUserSettingManager.cacheSetting(broker.mBrokerID, setting)
                        callback(setting)
                    }

                    // Request-level failures call back null without touching the cached setting,
                    // the cookies or the loading dialog.
                    override fun validateFail(failMsg: String) {
                        callback(null)
                    }

                    override fun requestFail(failMsg: TPAsyncRequest.AsyncRequestStruct) {
                        callback(null)
                    }
                })
    }

    /**
     * A fresh Hashtable is built on each call with four fixed parameters, shared by both request
     * paths.
     */
    private fun userSettingParams() = Hashtable<String, String>().apply {
        put("ret_logininfo", "1")
        put("returl", "none")
        put("redirect", "false")
        put("query", "1")
    }

    private fun userSettingUrl(webViewUrl: String?, brokerId: String?): String {
        // Uses usersetting.cgi when login info is already held, otherwise zxg_login.fcgi; the path
        // is appended to the scheme and host of the web view URL.
        val path = if (TradeBrokerRequestManager.hasBrokerLoginInfo()) {
            USER_SETTING_PATH
        } else {
            ZXG_LOGIN_PATH
        }
        var url = TradeURL.getSchemeAndHost(webViewUrl) + path
        // When hostless mode is supported, the host is replaced per broker through a QSSCBroker
        // that carries only the broker ID.
        if (NoHostHelper.isHostlessSupported()) {
            val broker = QSSCBroker().apply {
                setId(brokerId)
            }
            url = NoHostHelper.replaceHostForBroker(broker, url)
        }
        return url
    }


    /**
     * 根据上次保存的类型进行打开
     */
    private fun openContainerWithLastMode(openModeListener: OpenTradePageModeListener) {
        // Reads the flag written by openAndSaveMode, so a failure repeats the mode of the last
        // open that was decided from a response or the cache.
        val lastOpenContainerType = TPMmkvUtil.getBoolean("trade_last_open_container_mode")
        if (lastOpenContainerType) {
            openModeListener.onSimulationTradeModeOpened()
        } else {
            openModeListener.onNormalTradeModeOpened()
        }
    }

    /**
     * 灰度与开关都为"1"时才可使用嵌入模式
     */
    fun canOpenEmbedScreen(isGray: String, isOpenSwitch: String) = "1" == isGray && "1" == isOpenSwitch

    /**
     * 更新当前券商的用户配置模式
     */
    fun updateUserSettingMode(isEmbedScreen: Boolean) {
        // The early return inside the key expression leaves the map untouched when there is no web
        // view URL.
        brokerEmbedModeMap[TradeURL.getHost2(getWebViewUrl() ?: return)] = isEmbedScreen
    }

    fun dismissDialog() {
        loading?.run {
            if (isShowing) dismiss()
        }
    }

    /**
     * 取消请求并关闭加载框
     */
    fun cancelRequest() {
        // The dialog is dismissed here directly, as well as in the request callbacks.
        TradeBrokerRequestManager.cancelRequest()
        dismissDialog()
    }
}
