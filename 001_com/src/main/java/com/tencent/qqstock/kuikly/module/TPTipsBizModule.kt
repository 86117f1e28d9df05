/*
 * Sends Tips and lock-screen requests from Kuikly pages to native code under the name
 * "KuiklyBridgeTipsBizModule", each through a single toNative call with false as its first
 * argument. Where a method takes parameters, they are packed into a JSONObject whose keys match
 * the Kotlin parameter names, and that object is sent as its JSON string. notifyTipsConfigSaved
 * and openNotificationSettings pass no callback, so no reply reaches the caller. The other three
 * methods hand the native JSONObject reply to their caller unchanged.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Tips 业务模块
 */
class TPTipsBizModule : Module() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeTipsBizModule"
        // 方法名：Tips 配置已保存
        const val METHOD_NOTIFY_TIPS_CONFIG_SAVED = "notifyTipsConfigSaved"
        // 方法名：查询系统通知权限
        const val METHOD_IS_NOTIFICATION_ENABLED = "isNotificationEnabled"
        // 方法名：跳转到系统应用通知设置页
        const val METHOD_OPEN_NOTIFICATION_SETTINGS = "openNotificationSettings"
        // 方法名：查询锁屏功能开关状态
        const val METHOD_GET_LOCK_SCREEN_STATUS = "getLockScreenStatus"
        // 方法名：设置锁屏功能开关状态
        const val METHOD_SET_LOCK_SCREEN_ENABLED = "setLockScreenEnabled"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    /**
     * 通知原生端 Tips 配置已保存
     *
     * @param stockCode 股票代码
     */
    fun notifyTipsConfigSaved(stockCode: String){
        // Only "stockCode" is sent, for example {"stockCode":"<code>"}.
        val params = JSONObject()
        params.put("stockCode", stockCode)
        toNative(
            false,
            method = METHOD_NOTIFY_TIPS_CONFIG_SAVED,
            param = params.toString(),
            callback = null
        )
    }

    /**
     * 查询系统通知权限是否已开启
     *
     * @param callback 查询结果回调
     */
    fun isNotificationEnabled(callback: (JSONObject) -> Unit) {
        // No parameters are sent, and the permission result arrives only through the callback's
        // JSONObject.
        toNative(
            false,
            method = METHOD_IS_NOTIFICATION_ENABLED,
            param = null,
            callback = callback
        )
    }

    /**
     * 跳转到系统应用通知设置页面
     */
    fun openNotificationSettings() {
        toNative(
            false,
            method = METHOD_OPEN_NOTIFICATION_SETTINGS,
            param = null,
            callback = null
        )
    }

    /**
     * 查询锁屏功能开关状态
     *
     * @param stockCode 股票代码
     * @param stockName 股票名称
     * @param stockType 股票类型
     * @param callback  查询结果回调
     */
    fun getLockScreenStatus(
        stockCode: String,
        stockName: String,
        stockType: String,
        callback: (JSONObject) -> Unit
    ) {
        // The three identifying strings go under keys of the same names, so the native side
        // receives {"stockCode","stockName","stockType"} as one JSON string.
        val params = JSONObject()
        params.put("stockCode", stockCode)
        params.put("stockName", stockName)
        params.put("stockType", stockType)
        toNative(
            false,
            method = METHOD_GET_LOCK_SCREEN_STATUS,
            param = params.toString(),
            callback = callback
        )
    }

    /**
     * 设置锁屏功能开关状态
     *
     * @param stockCode       股票代码
     * @param stockName       股票名称
     * @param stockType       股票类型
     * @param enabled         目标开关状态
     * @param fromOpenButton  是否来自开启按钮
     * @param callback        结果回调
     */
    fun setLockScreenEnabled(
        stockCode: String,
        stockName: String,
        stockType: String,
        enabled: Boolean,
        fromOpenButton: Boolean,
        callback: (JSONObject) -> Unit
    ) {
        val params = JSONObject()
        params.put("stockCode", stockCode)
        params.put("stockName", stockName)
        params.put("stockType", stockType)
        // enabled and fromOpenButton are put as Boolean values rather than strings, next to the
        // same three stock keys that getLockScreenStatus sends.
        params.put("enabled", enabled)
        params.put("fromOpenButton", fromOpenButton)
        toNative(
            false,
            method = METHOD_SET_LOCK_SCREEN_ENABLED,
            param = params.toString(),
            callback = callback
        )
    }
}
