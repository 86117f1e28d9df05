/*
 * Reads app and device information for a page. getWindowInfo reads it synchronously from values
 * the pager already holds. The other two calls read it asynchronously through the app bridge
 * module, which they look up by name on the given pager each time they run. Results from the async
 * calls reach the caller's callback unchanged, including null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPAppModule

/**
 * App 信息适配器
 *
 * - getRemoteControlData(key, callback) → 获取运行期热配数据
 * - getWindowInfo() → 返回窗口信息（宽度、高度、density 等）
 * - getSystemInfo(callback) → 获取系统信息
 */
object AppInfoAdapter {

    /**
     * 获取运行期热配数据
     * @param key 热配 key
     * @param callback 回调，返回 JSONObject
     */
    fun getRemoteControlData(pager: BasePager, key: String, callback: (JSONObject?) -> Unit) {
        val appModule = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
        // The module's result, null included, goes straight to the caller; nothing here retries or
        // caches it.
        appModule.getRemoteControlData(key) { result: JSONObject? ->
            callback(result)
        }
    }

    /**
     * 获取窗口信息（同步）
     *
     * @return JSONObject 包含窗口信息
     */
    fun getWindowInfo(pager: BasePager): JSONObject {
        // A fresh object is built on each call without a bridge round trip; width and height come
        // from the screen settings, the other fields from the page data.
        val json = JSONObject()
        json.put("width", pager.screenSetting.windowWidth)
        json.put("height", pager.screenSetting.windowHeight)
        json.put("statusBarHeight", pager.pagerData.statusBarHeight)
        json.put("density", pager.pagerData.density)
        json.put("platform", pager.pagerData.platform)
        json.put("isAndroid", pager.pagerData.isAndroid)
        json.put("isIOS", pager.pagerData.isIOS)
        json.put("isIphoneX", pager.pagerData.isIphoneX)
        return json
    }

    /**
     * 获取系统信息（异步）
     * @param callback 回调，返回 JSONObject 包含系统信息
     */
    fun getSystemInfo(pager: BasePager, callback: (JSONObject?) -> Unit) {
        val appModule = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
        appModule.getSystemInfo { result: JSONObject? ->
            callback(result)
        }
    }
}
