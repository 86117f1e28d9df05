/*
 * Supplies the base every mock-trading controller builds on: a string-keyed event bus, cached
 * login and game state, the shared request path and event reporting. fetch is the entry point for
 * requests. Unless notNeedGameInfo is set, it obtains the game id through getGameId, then loads
 * user info if no session key is cached, and only then merges default and caller parameters and
 * sends. getGameId and getUserInfo update gameId, isFirstIn, hasSignAgreement, isOffline and
 * userInfo and announce results through emit. No request can be sent until pager is a BasePager,
 * because the login, network and report modules are acquired from it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.mocktrade.data.GameType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.LoginType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.RuleItem
import com.tencent.qqstock.kuikly.pages.mocktrade.data.UserInfo

/**
 * 平台映射表
 */
private val platformMap = mapOf(
    "mp" to "微证券",
    "wzq" to "微证券",
    "zxg" to "微证券"
)

/**
 * Base Controller
 * 提供公共功能：事件总线、用户信息管理、通用API请求、数据埋点上报
 */
@Suppress("unused")
open class BaseController {
    
    companion object {
        private const val TAG = "BaseController"
        /**
         * These defaults match MockTradeConfig.CFG_PLATFORM, CHANNEL and SCENES.
         * buildDefaultParams sends channel and scenes, and ruleList uses cfgPlatform.
         */
        var cfgPlatform = "zxg"
            private set
        var channel = 1
            private set
        var scenes = 8
            private set
    }
    
    // Set when getUserInfo starts and cleared only inside the login module's callbacks, so it
    // stays true after a call made without a BasePager.
    var requestingUserinfo = false

    // 事件监听器 (使用简单事件监听器实现)
    private val eventListeners = mutableMapOf<String, MutableList<(Any?) -> Unit>>()

    // 状态数据
    var userInfo: UserInfo? = null
    // Filled by getGameId from pratice_game_id; fetch requests it first whenever it is empty.
    var gameId = ""
    var isFirstIn = false
    var firstInAmount = 0
    var isOffline = false
    // Starts true, so updateAssetData's loads are not held back before getGameId has reported
    // sign_agreement.
    var hasSignAgreement = true
    
    // IPager 引用
    var pager: IPager? = null
    
    val ruleList: List<RuleItem> by lazy {
        // All three known platform keys, and any unknown one, give the same display name. The list
        // is built once, on first access.
        val platform = platformMap[cfgPlatform] ?: "微证券"
        listOf(
            RuleItem(
                name = "腾讯${platform}模拟炒股周赛规则",
                id = "mock_trade_rules",
                url = "https://trade.example/mm/protocol?schemaid=protocol&appid=base&rowid=31"
            ),
            RuleItem(
                name = "腾讯${platform}用户服务协议",
                id = "mock_trade_wzq_permit",
                url = "https://trade.example/mm/protocol?schemaid=protocol&appid=base&rowid=6"
            ),
            RuleItem(
                name = "腾讯${platform}隐私条款",
                id = "mock_trade_wzq_privacy",
                url = "https://trade.example/mm/protocol?schemaid=protocol&appid=base&rowid=5"
            ),
            RuleItem(
                name = "腾讯${platform}儿童隐私保护声明",
                id = "mock_trade_wzq_child",
                url = "https://trade.example/mm/protocol?schemaid=protocol&appid=base&rowid=4"
            )
        )
    }
    
    // Runs during construction, before pager can be assigned, so getUserInfo takes its no-pager
    // branch: it emits GOT_USERINFO and leaves userInfo null.
    init {
        // 初始化时获取用户信息
        if (!requestingUserinfo) {
            KLog.i(TAG, "-----------  constructor userinfo")
            getUserInfo()
        }
    }
    
    // ========== 通用方法 ==========
    
    /**
     * 检查是否已登录
     */
    fun isLogin(): Boolean {
        // Logged in means a userInfo exists and its type is not LoginType.NONE.
        return userInfo?.type != LoginType.NONE && userInfo != null
    }
    
    // ========== 事件总线 (简单实现，使用自定义监听器) ==========
    
    /**
     * 注册事件监听器
     */
    fun on(eventName: String, listener: (Any?) -> Unit) {
        // Listeners for one name run in registration order; registering the same lambda twice
        // makes it run twice.
        eventListeners.getOrPut(eventName) { mutableListOf() }.add(listener)
    }
    
    /**
     * 移除事件监听器
     */
    fun off(eventName: String, listener: ((Any?) -> Unit)? = null) {
        // Without a listener, every handler for the name is dropped; with one, only that same
        // lambda instance is removed.
        if (listener == null) {
            eventListeners.remove(eventName)
        } else {
            eventListeners[eventName]?.remove(listener)
        }
    }
    
    /**
     * 触发事件
     */
    fun emit(eventName: String, data: Any? = null) {
        // Listeners run synchronously inside emit. An exception in one is swallowed and the rest
        // still run, and an unregistered name does nothing.
        eventListeners[eventName]?.forEach { listener ->
            try {
                listener.invoke(data)
            } catch (e: Exception) {
                // 忽略监听器错误
            }
        }
    }
    
    // ========== 通用 API 请求 ==========
    
    /**
     * 获取用户信息
     * @param needLogin 是否需要登录
     * @param callback 回调函数，返回用户信息
     */
    open fun getUserInfo(needLogin: Boolean = false, callback: ((UserInfo?) -> Unit)? = null) {
        requestingUserinfo = true
        val basePager = pager as? BasePager
        if (basePager == null) {
            // 如果没有 pager，直接返回当前 userInfo
            emit("GOT_USERINFO", null)
            callback?.invoke(userInfo)
            return
        }
        
        // The login module answers asynchronously. userInfo is replaced only when a map comes
        // back, so a null map keeps the previous value.
        val loginModule = basePager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        
        if (needLogin) {
            // With needLogin, the login flow runs first, and user info is read afterwards whatever
            // the login result was.
            loginModule.login { loginSuccess ->
                loginModule.getUserInfo { userInfoMap ->
                    requestingUserinfo = false
                    if (userInfoMap != null) {
                        userInfo = UserInfo.fromJson(userInfoMap)
                    }
                    emit("GOT_USERINFO", null)
                    callback?.invoke(userInfo)
                }
            }
        } else {
            loginModule.getUserInfo { userInfoMap ->
                requestingUserinfo = false
                if (userInfoMap != null) {
                    userInfo = UserInfo.fromJson(userInfoMap)
                }
                emit("GOT_USERINFO", null)
                callback?.invoke(userInfo)
            }
        }
    }
    
    /**
     * 获取游戏ID
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    open fun getGameId(onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        // notNeedGameInfo keeps fetch from calling getGameId again for this request.
        fetch(
            url = "https://trade.example/cgi-bin/stockgame.fcgi",
            params = mapOf("action" to 10),
            options = mapOf("notNeedGameInfo" to true)
        ) { data, success, errorMsg ->
            if (!success) {
                val retcode = data?.optString("retcode", "") ?: ""
                val retmsg = errorMsg ?: "unknown error"
                KLog.i(TAG, "getGameId error: retcode=$retcode, retmsg=$retmsg")
                // These retcodes, or a message about empty qluin or qlskey, start the login flow;
                // 51093225 marks the account offline; any other failure raises ERROR_ALERT.
                // onError runs in every failure case.
                if (retcode == "51001097" || retcode == "51001000" || 
                    retmsg.contains("qluin or qlskey empty error")) {
                    getUserInfo(needLogin = true)
                } else if (retcode == "51093225") {
                    isOffline = true
                    emit("OFFLINE_ALERT", null)
                } else {
                    emit("ERROR_ALERT", retmsg)
                }
                onError?.invoke(retmsg)
            } else {
                if (data == null) {
                    return@fetch
                }
                gameId = data.optString("pratice_game_id", "")
                val amountStr = data.optString("amount", "0")
                // amount "500" gives isFirstIn true and firstInAmount 500; a missing, zero or
                // non-numeric amount gives false and 0.
                isFirstIn = (amountStr.toIntOrNull() ?: 0) > 0
                firstInAmount = amountStr.toIntOrNull() ?: 0
                val signAgreementStr = data.optString("sign_agreement", "1")
                // sign_agreement defaults to "1". Only a value parsing to 0 or less clears
                // hasSignAgreement; a non-numeric value counts as signed.
                hasSignAgreement = (signAgreementStr.toIntOrNull() ?: 1) > 0
                
                emit("GOT_GAME_ID", null)
                onSuccess?.invoke()
            }
        }
    }
    
    /**
     * 签署协议
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    open fun signAgreement(onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        // Sent with the default game parameters. On success it sets hasSignAgreement, so the next
        // updateAssetData runs its loads.
        fetch(
            url = "https://trade.example/cgi-bin/stockgame.fcgi",
            params = mapOf("action" to 11)
        ) { data, success, errorMsg ->
            if (!success) {
                val retmsg = errorMsg ?: "unknown error"
                emit("ERROR_ALERT", retmsg)
                onError?.invoke(retmsg)
                return@fetch
            }
            hasSignAgreement = true
            emit("SIGN_AGREEMENT_SUCCESS", null)
            onSuccess?.invoke()
        }
    }
    
    // ========== 数据上报 ==========
    
    /**
     * 数据上报
     * @param page 页面名称
     * @param layer 图层名称
     * @param point 点击名称
     * @param options 自定义参数
     */
    open fun report(page: String, layer: String, point: String, options: Map<String, Any> = emptyMap()) {
        val pageLower = page.lowercase()
        val layerLower = layer.lowercase()
        val pointLower = point.lowercase()
        // For example, report("Asset", "Award", "Show") tracks trade.mocktrade.asset.award.show;
        // without a report module nothing is sent.
        val eventName = "trade.mocktrade.$pageLower.$layerLower.$pointLower"
        
        val reportModule = pager?.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        if (reportModule != null) {
            val reportParams = JSONObject()
            options.forEach { (key, value) ->
                reportParams.put(key, value)
            }
            reportModule.trackCustomEvent(eventName, reportParams)
        }
    }
    
    // ========== 通用网络请求 ==========
    
    /**
     * 构建请求参数
     */
    fun buildDefaultParams(notNeedGameInfo: Boolean = false, isGetMethod: Boolean = true): Map<String, Any> {
        // channel is always present. gameid, type and scenes are added unless notNeedGameInfo is
        // set, and qluin and qlskey only for GET requests with a known user.
        val params = mutableMapOf<String, Any>()
        params["channel"] = channel
        
        if (!notNeedGameInfo) {
            params["gameid"] = gameId
            params["type"] = GameType.TRAINING_GAME.value
            params["scenes"] = scenes
        }
        
        if (isGetMethod && userInfo != null) {
            params["qluin"] = userInfo?.openid ?: ""
            params["qlskey"] = userInfo?.fskey ?: ""
        }
        
        return params
    }
    
    /**
     * 通用请求方法
     * @param url 请求URL
     * @param params 请求参数
     * @param options 选项 (method: "GET" | "POST", notNeedGameInfo: Boolean)
     * @param callback 回调 (data, success, errorMsg)
     */
    open fun fetch(
        url: String,
        params: Map<String, Any> = emptyMap(),
        options: Map<String, Any> = emptyMap(),
        callback: (JSONObject?, Boolean, String?) -> Unit
    ) {
        val basePager = pager as? BasePager
        if (basePager == null) {
            callback(null, false, "pager is null")
            return
        }
        
        // 如果是相对路径 URL，补全为完整 URL
        val fullUrl = if (!url.startsWith("http")) {
            "https://trade.example/cgi-bin$url"
        } else {
            // Absolute URLs pass unchanged; a relative one such as "/mn_home.fcgi" has been
            // prefixed with the trade host's cgi-bin path.
            url
        }
        
        // The method name is upper-cased, so "post" works; any value other than GET or POST is
        // sent as GET.
        val method = (options["method"] as? String)?.uppercase() ?: "GET"
        val notNeedGameInfo = options["notNeedGameInfo"] as? Boolean ?: false
        
        fun doFetch() {
            // Defaults are built when the request is sent, not when fetch is called, so a gameId
            // obtained just before is included.
            val defaultParams = buildDefaultParams(notNeedGameInfo, method == "GET")
            // On a key clash the caller's value wins: params mapping channel to 2 replace the
            // default 1.
            val allParams = defaultParams + params
            
            val jsonParams = JSONObject()
            allParams.forEach { (key, value) ->
                jsonParams.put(key, value)
            }
            
            val networkModule = basePager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
            
            val requestCallback: (JSONObject?, Boolean, String?) -> Unit = { data, success, errorMsg ->
                if (!success || data == null) {
                    callback(null, false, errorMsg)
                } else {
                    // 检查业务错误码
                    val retcodeValue = data.opt("retcode")
                    if (retcodeValue != null) {
                        // retcode may arrive as a number or a string: 0 and "0" both pass, and a
                        // non-numeric value becomes -1 and fails with retmsg.
                        val retcode = retcodeValue.toString().toIntOrNull() ?: -1
                        if (retcode == 0) {
                            callback(data, true, null)
                        } else {
                            val retmsg = data.optString("retmsg", "请求失败")
                            // Business failures still pass the response body to the callback,
                            // together with retmsg.
                            callback(data, false, retmsg)
                        }
                    } else {
                        callback(data, true, null)
                    }
                }
            }
            
            when (method) {
                "GET" -> networkModule.requestGet(fullUrl, jsonParams, null, requestCallback)
                "POST" -> networkModule.requestPost(fullUrl, JSONObject(), jsonParams, requestCallback)
                else -> networkModule.requestGet(fullUrl, jsonParams, null, requestCallback)
            }
        }
        
        // 如果用户信息未获取，先获取
        fun doFetchAfterUserInfo() {
            // User info is reloaded when missing or lacking fskey, and the request goes out after
            // that reload whatever it returned.
            if (userInfo == null || userInfo?.fskey.isNullOrEmpty()) {
                getUserInfo(needLogin = false) {
                    doFetch()
                }
            } else {
                doFetch()
            }
        }
        
        // 如果需要 gameId 但还没有，先获取
        if (!notNeedGameInfo && gameId.isEmpty()) {
            // The game id is fetched while gameId is empty, and the request proceeds even if that
            // lookup fails, in which case gameid is sent empty.
            getGameId(
                onSuccess = {
                    doFetchAfterUserInfo()
                },
                onError = {
                    doFetchAfterUserInfo() // 即使获取gameId失败，也继续执行
                }
            )
        } else {
            doFetchAfterUserInfo()
        }
    }
    
}
