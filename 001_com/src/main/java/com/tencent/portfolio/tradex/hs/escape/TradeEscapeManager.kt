/*
 * Decides whether this user falls in the trade escape gray group and keeps that answer in memory.
 * setup hooks the app's foreground event, and refreshOnTabShow or direct callers go through the
 * throttled refreshEscapeConfig. It fetches the config via TradeEscapeWujiConfig, evaluates
 * platform, switch and whitelist in checkEnabled, and stores the result in inGray together with
 * lastRefreshTime. A local broadcast goes out only when the stored value flips, and isInGray reads
 * the last stored value without fetching.
 */
package com.tencent.portfolio.tradex.hs.escape

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.common.applifecycle.AppLifeMode
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag

/**
 * 交易逃生管理器
 *
 * 核心职责：
 * 1. 判断用户是否命中灰度配置（平台 → 开关 → 白名单）
 * 2. 在 App 回前台、交易 Tab 显示时主动刷新配置
 * 3. 刷新后发送广播通知灰度状态变化
 *
 * 复用现有组件：
 * - [TradeEscapeWujiConfig] 获取配置
 * - [LocalBroadcastManager] 通知状态变化
 * - [MDMG] 获取 openId、设备ID
 */
object TradeEscapeManager {

    private const val TAG = "TradeEscape"

    /** 默认刷新间隔（毫秒） */
    private const val DEFAULT_REFRESH_INTERVAL_MS = 60_000L

    /** 最小刷新间隔（毫秒） */
    private const val MIN_REFRESH_INTERVAL_MS = 5_000L

    const val ESCAPE_URL = "https://escape.example/mp/v2/escape.html"

    /**
     * Receivers registered with LocalBroadcastManager for this action read the new state from the
     * boolean extra EXTRA_KEY_IS_IN_GRAY.
     */
    const val ACTION_ESCAPE_GRAY_STATUS_CHANGED = "com.tencent.portfolio.trade.ESCAPE_GRAY_STATUS_CHANGED"

    const val EXTRA_KEY_IS_IN_GRAY = "extra_is_in_gray"

    /** 标记是否已注册监听，防止重复注册 */
    @Volatile
    private var hasRegisteredListener = false

    /** 当前灰度状态 */
    @Volatile
    internal var inGray = false

    /** 上次刷新时间戳 */
    @Volatile
    internal var lastRefreshTime = 0L

    /**
     * Returns the cached value only; it stays false until a successful refresh finds a match.
     */
    fun isInGray(): Boolean = inGray

    /**
     * App 生命周期回调
     * - app 回前台时：触发刷新
     */
    private val appLifeCycleListener = object : AppLifeMode.NoticeAppCycle {
        override fun appGoForeword() {
            PLog.log(PLogTag.TRADE_LOG, "$TAG appGoForeground: App 回前台，触发刷新")
            // Foreground uses the 60-second interval, so quick background and foreground switches
            // reuse the cached state.
            refreshEscapeConfig(DEFAULT_REFRESH_INTERVAL_MS)
        }

        override fun appGoBack() {
            // no-op
        }
    }

    /**
     * 初始化管理器
     * 在 App 启动时调用，注册生命周期监听
     * 确保只执行一次监听注册
     */
    fun setup() {
        if (hasRegisteredListener) return
        // The flag is set before registering, so a second setup call returns early; this object
        // never removes the listener.
        hasRegisteredListener = true

        PLog.log(PLogTag.TRADE_LOG, "$TAG setup: 注册前台刷新监听")
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appLifeCycleListener)
    }

    /**
     * 交易 Tab 显示时调用
     * 复用节流逻辑，调用方无需关心间隔限制
     */
    fun refreshOnTabShow() {
        PLog.log(PLogTag.TRADE_LOG, "$TAG refreshOnTabShow: 交易 Tab 显示，触发刷新")
        // Passing the minimum means a tab show refetches once 5 seconds have passed since the last
        // successful refresh.
        refreshEscapeConfig(MIN_REFRESH_INTERVAL_MS)
    }

    /**
     * 刷新逃生配置
     * 复用节流逻辑：距上次刷新小于指定间隔（至少 5 秒）则跳过
     *
     * @param intervalMs 刷新间隔要求（毫秒）
     * @param callback 刷新结果回调，传递最新的灰度状态
     */
    fun refreshEscapeConfig(
        intervalMs: Long,
        callback: ((isInGray: Boolean) -> Unit)? = null
    ) {
        // Intervals below 5 seconds are raised to it: 1_000 becomes 5_000, and 60_000 stays.
        val actualInterval = Math.max(intervalMs, MIN_REFRESH_INTERVAL_MS)
        // lastRefreshTime starts at 0, so the first call passes. It is updated only after a
        // successful response with data, so failures and empty responses leave later calls
        // unthrottled. A skipped call never invokes callback.
        val now = System.currentTimeMillis()

        // 节流判断：距上次刷新不足指定间隔，跳过
        if (now - lastRefreshTime < actualInterval) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig: 限频跳过, interval=${actualInterval}ms")
            return
        }
        PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig: 开始请求配置, interval=${actualInterval}ms")
        // Resolves to the one-argument overload, which fetches without any throttle check.
        refreshEscapeConfig(callback)
    }

    /**
     * 刷新逃生配置
     *
     * @param callback 刷新结果回调，传递最新的灰度状态
     */
    fun refreshEscapeConfig(callback: ((isInGray: Boolean) -> Unit)? = null) {
        TradeEscapeWujiConfig.requestConfig(object : TradeEscapeWujiConfig.ConfigCallback {
            override fun onSuccess(response: TradeEscapeResponse) {
                // 取 data 第一个元素
                val configBean = response.data?.firstOrNull()
                // Only the first entry of data is evaluated. Null or empty data reports false to
                // callback and leaves inGray and lastRefreshTime unchanged.
                if (configBean == null) {
                    PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig success but data is empty")
                    callback?.invoke(false)
                    return
                }

                PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig success: enabled=${configBean.enabled}, id=${configBean.id}")

                // 判断是否命中灰度
                val newInGray = checkEnabled(configBean)

                // 使用 synchronized 保护灰度状态更新
                val shouldNotify = synchronized(TradeEscapeManager) {
                    // Reading the old value, writing the new one and stamping the time under one
                    // lock means two overlapping responses cannot both compare against the same
                    // old value.
                    val oldInGray = inGray
                    inGray = newInGray
                    lastRefreshTime = System.currentTimeMillis()
                    // Example: inGray is false and the new result is false, so nothing is
                    // broadcast; the first refresh after start stays silent unless the user
                    // matches.
                    newInGray != oldInGray
                }

                // 状态变化时发送广播通知
                PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig: isInGray=$newInGray, shouldNotify=$shouldNotify")
                if (shouldNotify) {
                    notifyGrayStatusChanged(newInGray)
                }

                // 同步执行回调，保证调用时状态已更新
                callback?.invoke(newInGray)
            }

            override fun onFailed() {
                // callback receives false regardless of inGray, and inGray, lastRefreshTime and
                // the listeners are left untouched.
                PLog.log(PLogTag.TRADE_LOG, "$TAG refreshEscapeConfig failed")
                // 失败时保持当前状态，不触发状态变化通知
                callback?.invoke(false)
            }
        })
    }

    /**
     * 判断是否命中灰度配置（主逻辑）
     *
     * 判断顺序：
     * 1. 平台匹配 — 检查当前平台是否在 terminal 列表中，不在直接返回 false
     * 2. 开关判断 — enabled == 1 直接返回 true；否则进入白名单
     * 3. 白名单匹配 — 比对 openId 或设备 ID，命中返回 true
     *
     * @param config 逃生配置实体
     * @return true 命中灰度，false 未命中
     */
    internal fun checkEnabled(config: TradeEscapeConfigBean): Boolean {
        // 第一步：平台匹配 - 检查当前平台（Android）是否在 terminal 列表中
        if (!config.isCurrentPlatformInTerminal()) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG checkEnabled: 当前平台未命中, terminal=${config.terminal}")
            return false
        }

        // 第二步：开关判断
        if (config.enabled == TradeEscapeConfigBean.EnabledStatus.ON) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG checkEnabled: 全量开启, enabled=1")
            return true
        }

        // 未全量开启，进入白名单判断
        val inWhitelist = isUserInWhitelist(config)
        // Any enabled value other than ON reaches this point. Example: terminal "1,3" with
        // enabled=1 already returned false at the platform step, while terminal "2" with enabled=0
        // depends only on the whitelist.
        PLog.log(PLogTag.TRADE_LOG, "$TAG checkEnabled: 检查白名单, enabled=${config.enabled}, inWhitelist=$inWhitelist")
        return inWhitelist
    }

    /**
     * 判断用户是否在白名单中
     *
     * 匹配规则：
     * - openId：当前用户 openId 命中 whitelist 中任一项
     * - 设备 ID：设备 ID 命中 whitelist 中任一项
     *
     * @param config 逃生配置实体
     * @return true 命中白名单，false 未命中
     */
    private fun isUserInWhitelist(config: TradeEscapeConfigBean): Boolean {
        // 解析 whitelist（Gson 反序列化为 List<String>）
        val whitelist = parseWhitelist(config.whitelist)
        // An empty, blank or unparseable whitelist ends the check as a miss before any id is
        // fetched.
        if (whitelist.isEmpty()) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG isUserInWhitelist: 白名单为空")
            return false
        }

        val openId = getCurrentOpenId()
        // Matching is exact and case-sensitive against whole entries, and an empty id is skipped
        // instead of compared.
        if (openId.isNotEmpty() && whitelist.contains(openId)) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG isUserInWhitelist: openId 命中白名单")
            return true
        }

        // getDeviceId runs only when the openId check misses.
        val deviceId = getDeviceId()
        if (deviceId.isNotEmpty() && whitelist.contains(deviceId)) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG isUserInWhitelist: 设备ID 命中白名单, deviceId=$deviceId")
            return true
        }

        PLog.log(PLogTag.TRADE_LOG, "$TAG isUserInWhitelist: 未命中白名单, deviceId=$deviceId, whitelist size=${whitelist.size}")
        return false
    }

    /**
     * 解析 whitelist 字符串为列表（Gson 反序列化）
     * whitelist 字段是 JSON 字符串数组格式
     */
    private fun parseWhitelist(whitelistJson: String): List<String> {
        return try {
            val gson = Gson()
            val type = object : TypeToken<List<String>>() {}.type
            // A JSON array such as ["a","b"] parses to two entries. A null parse result becomes an
            // empty list, and malformed JSON throws, is logged and also yields an empty list.
            gson.fromJson(whitelistJson, type) ?: emptyList()
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG parseWhitelist error: ${e.message}")
            emptyList()
        }
    }

    /**
     * 获取当前用户 openId
     * 复用项目 MDMG 获取
     */
    private fun getCurrentOpenId(): String {
        return try {
            val loginComponent = MDMG.getComponent(LoginComponent::class.java)
            // A missing component or a null result becomes "", which the whitelist check then
            // skips; any exception is logged and gives "" as well.
            loginComponent?.getAccessToken() ?: ""
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG getCurrentOpenId error: ${e.message}")
            ""
        }
    }

    /**
     * 获取设备 ID
     * 复用项目 MDMG 获取
     */
    private fun getDeviceId(): String {
        return try {
            // The same fallback applies here: no component, a null value or an exception all give
            // "".
            MDMG.getBossReportComponent()?.channel ?: ""
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG getDeviceId error: ${e.message}")
            ""
        }
    }

    /**
     * 发送灰度状态变化广播
     */
    internal fun notifyGrayStatusChanged(isInGray: Boolean) {
        PLog.log(PLogTag.TRADE_LOG, "$TAG notifyGrayStatusChanged: isInGray=$isInGray")
        val intent = Intent(ACTION_ESCAPE_GRAY_STATUS_CHANGED).apply {
            putExtra(EXTRA_KEY_IS_IN_GRAY, isInGray)
        }
        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for ACTION_ESCAPE_GRAY_STATUS_CHANGED, and it delivers asynchronously after this call
        // returns.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
    }
}
