/*
 * Extension functions that let a BasePager open routed pages, close its page and show a toast.
 * Both open helpers build a parameter object of fixed p_ keys, copy every caller key onto it, and
 * pass it to RouterJumpUtil.jumpTo with a fixed scheme. openBundlePage goes through openSchemePage
 * with an empty title and empty params. The other helpers fetch a bridge module by name and cast
 * it, which throws if it is of another type.
 */
package com.tencent.qqstock.kuikly.common.ext

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 容器扩展函数
 */
fun BasePager.openKuiklyPage(pageName: String, pageTitle: String = "", params: JSONObject = JSONObject()) {
    val paramsObj = JSONObject()
    paramsObj.put("p_key", pageName)
    paramsObj.put("p_title", pageTitle)
    paramsObj.put("p_showNav", false)

    // The caller's keys are copied after the defaults, so a caller key with the same name
    // overrides the default.
    params.keys().forEach { key ->
        paramsObj.put(key, params.opt(key))
    }
    RouterJumpUtil.jumpTo(this, "qqstock://Kuikly", paramsObj)
}

fun BasePager.openSchemePage(moduleName: String, pageName: String, pageTitle: String, params: JSONObject) {

    val paramsObj = JSONObject()
    // Here moduleName, not pageName, fills p_key, and pageName goes to p_url.
    paramsObj.put("p_key", moduleName)
    paramsObj.put("p_url", pageName)
    paramsObj.put("p_title", pageTitle)
    paramsObj.put("p_showNav", true)

    params.keys().forEach { key ->
        paramsObj.put(key, params.opt(key))
    }

    RouterJumpUtil.jumpTo(this, "qqstock://SHY", paramsObj)
}

/**
 * Opens the page [path] of the SHY bundle [bundleName] with no title, through [openSchemePage]
 * (written for the brief tabs' calls).
 */
fun BasePager.openBundlePage(bundleName: String, path: String) {
    openSchemePage(bundleName, path, "", JSONObject())
}

fun BasePager.closePage2() {
    (this.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).closePage()
}

fun BasePager.showToast(content: String) {
    (this.acquireModule("HRBridgeModule") as BridgeModule).toast(content)
}

fun BasePager.openPage2(pageInfo: JSONObject) {
    (this.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(pageInfo)
}
